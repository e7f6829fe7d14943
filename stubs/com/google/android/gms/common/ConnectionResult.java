package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: the error code of a failed connection. */
public final class ConnectionResult {
    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + "}";
    }
}
