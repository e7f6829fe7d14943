package com.google.android.gms.wearable;

/** Stand-in for Play services' MessageEvent: a message one node sent another. */
public final class MessageEvent {
    private final String mPath;
    private final byte[] mData;

    MessageEvent(String path, byte[] data) {
        mPath = path;
        mData = data == null ? null : data.clone();
    }

    public String getPath() {
        return mPath;
    }

    public byte[] getData() {
        return mData;
    }
}
