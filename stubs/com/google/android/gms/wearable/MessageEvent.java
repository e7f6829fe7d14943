package com.google.android.gms.wearable;

/** Stand-in for Play services' MessageEvent: a message one node sent another. */
public final class MessageEvent {
    private final int mRequestId;
    private final String mPath;
    private final byte[] mData;
    private final String mSourceNodeId;

    MessageEvent(String path, byte[] data, String sourceNodeId) {
        mRequestId = DataLayer.sRequestIds.incrementAndGet();
        mPath = path;
        mData = data == null ? null : data.clone();
        mSourceNodeId = sourceNodeId;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public String getPath() {
        return mPath;
    }

    public byte[] getData() {
        return mData;
    }

    public String getSourceNodeId() {
        return mSourceNodeId;
    }
}
