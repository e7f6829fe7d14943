package com.google.android.gms.wearable;

/** Stand-in for Play services' PutDataRequest: a path and the map to store there. */
public final class PutDataRequest {
    final String mPath;
    final DataMap mDataMap;

    PutDataRequest(String path, DataMap dataMap) {
        mPath = path;
        mDataMap = dataMap;
    }
}
