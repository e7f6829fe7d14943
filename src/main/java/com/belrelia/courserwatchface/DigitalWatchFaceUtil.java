/*
 * Keeps the face's settings in one Wearable data item at a fixed path. A read first asks for the
 * local node's id, because the item's wear URI uses that id as its authority. It then fetches the
 * item and hands its DataMap to a FetchConfigDataMapCallback. A write builds a put request at the
 * same path. All of it is asynchronous: results arrive through ResultCallbacks, and an overwrite
 * is a fetch followed by a merge and a put inside the fetch's callback.
 */
package com.belrelia.courserwatchface;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the config data item that the watch face and its settings screen share on
 * this watch's node.
 */
public final class DigitalWatchFaceUtil {
    /**
     * Used both as the put request's path and as the path of the fetch URI, so reads and writes
     * reach the same item.
     */
    private static final String PATH_WITH_FEATURE = "/watch_face_config/Digital";

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Calls back with the stored config, or with an empty DataMap when none is stored yet.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client,
                                          final FetchConfigDataMapCallback callback) {
        // The first asynchronous step, needed because the item's URI cannot be built until the
        // node id is known.
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                new ResultCallback<NodeApi.GetLocalNodeResult>() {
                    @Override
                    public void onResult(NodeApi.GetLocalNodeResult getLocalNodeResult) {
                        String localNode = getLocalNodeResult.getNode().getId();
                        Uri uri = new Uri.Builder()
                                .scheme("wear")
                                .path(PATH_WITH_FEATURE)
                                .authority(localNode)
                                .build();
                        // The second asynchronous step. DataItemResultCallback turns its result
                        // into the DataMap the caller asked for.
                        Wearable.DataApi.getDataItem(client, uri)
                                .setResultCallback(new DataItemResultCallback(callback));
                    }
                }
        );
    }

    /**
     * Puts the given keys over the stored config and writes the result back.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient googleApiClient,
                                                    final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(googleApiClient,
                new FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap currentConfig) {
                        // Stored keys go in first and the given keys second, so the given ones
                        // win. For example, a stored LEFT_SELECTION of 3 with an override of 7 is
                        // written as 7, while keys absent from the override keep their stored
                        // values.
                        DataMap overwrittenConfig = new DataMap();
                        overwrittenConfig.putAll(currentConfig);
                        overwrittenConfig.putAll(configKeysToOverwrite);
                        // Nothing is written when the fetch fails, because a failed fetch never
                        // calls this callback.
                        putConfigDataItem(googleApiClient, overwrittenConfig);
                    }
                }
        );
    }

    public static void putConfigDataItem(GoogleApiClient googleApiClient, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        // Only the keys in newConfig go into the request, so callers that want to keep other
        // stored keys go through overwriteKeysInConfigDataMap.
        putDataMapRequest.getDataMap().putAll(newConfig);
        // The returned PendingResult is not waited on, so the caller never learns whether the
        // write succeeded.
        Wearable.DataApi.putDataItem(googleApiClient, putDataMapRequest.asPutDataRequest());
    }

    private static class DataItemResultCallback implements ResultCallback<DataApi.DataItemResult> {
        private final FetchConfigDataMapCallback mCallback;

        public DataItemResultCallback(FetchConfigDataMapCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onResult(DataApi.DataItemResult dataItemResult) {
            // On a failed status neither branch runs, so the caller's callback is never invoked.
            if (dataItemResult.getStatus().isSuccess()) {
                if (dataItemResult.getDataItem() != null) {
                    mCallback.onConfigDataMapFetched(
                            DataMapItem.fromDataItem(dataItemResult.getDataItem()).getDataMap());
                } else {
                    // A missing item is reported as an empty map rather than null, so callers can
                    // read defaults from it.
                    mCallback.onConfigDataMapFetched(new DataMap());
                }
            }
        }
    }
}
