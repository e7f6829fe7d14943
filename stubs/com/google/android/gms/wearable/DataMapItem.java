package com.google.android.gms.wearable;

/** Stand-in for Play services' DataMapItem: a copy of a DataItem's map. */
public final class DataMapItem {
    private final DataMap mDataMap;

    private DataMapItem(DataMap dataMap) {
        mDataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.mDataMap.copy());
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}
