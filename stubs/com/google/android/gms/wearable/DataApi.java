package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' DataApi: stores items at "wear://<local node><path>" and tells
 * the registered listeners of each put on the main looper.
 */
public final class DataApi {
    DataApi() {
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(new DataItemResult(DataLayer.sItems.get(uri)));
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client,
            PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(DataLayer.LOCAL_NODE_ID)
                .path(request.mPath).build();
        DataItem item = new DataItem(request.mDataMap);
        DataLayer.sItems.put(uri, item);
        // Listeners get a buffer with no events, unlike Play services, whose buffer carries the
        // changed item's DataEvent.
        DataEventBuffer events = new DataEventBuffer();
        Handler main = new Handler(Looper.getMainLooper());
        for (DataListener listener : DataLayer.sListeners) {
            main.post(() -> {
                if (DataLayer.sListeners.contains(listener)) {
                    listener.onDataChanged(events);
                }
            });
        }
        return new PendingResult<>(new DataItemResult(item));
    }

    /**
     * Returns nothing, where Play services gives a PendingResult of the status.
     */
    public void addListener(GoogleApiClient client, DataListener listener) {
        DataLayer.sListeners.addIfAbsent(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        DataLayer.sListeners.remove(listener);
    }

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static final class DataItemResult implements Result {
        private final DataItem mDataItem;

        DataItemResult(DataItem dataItem) {
            mDataItem = dataItem;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        /** Null when no item is stored at the uri. */
        public DataItem getDataItem() {
            return mDataItem;
        }
    }
}
