package com.google.android.gms.wearable;

/** Stand-in for Play services' DataEvent: an item that was put (this layer deletes none). */
public final class DataEvent {
    public static final int TYPE_CHANGED = 1;

    private final DataItem mDataItem;

    DataEvent(DataItem dataItem) {
        mDataItem = dataItem;
    }

    public int getType() {
        return TYPE_CHANGED;
    }

    public DataItem getDataItem() {
        return mDataItem;
    }
}
