package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for Play services' DataItem: a map stored in the data layer at a uri. */
public final class DataItem {
    private final Uri mUri;
    final DataMap mDataMap;

    DataItem(Uri uri, DataMap dataMap) {
        mUri = uri;
        mDataMap = dataMap;
    }

    public Uri getUri() {
        return mUri;
    }
}
