package com.google.android.gms.wearable;

/** Stand-in for Play services' DataItem: a map stored in the data layer. */
public final class DataItem {
    final DataMap mDataMap;

    DataItem(DataMap dataMap) {
        mDataMap = dataMap;
    }
}
