package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Stand-in for Play services' PendingResult: holds a call's result once it has run. */
public final class PendingResult<R extends Result> {
    private R mResult;
    private ResultCallback<? super R> mCallback;

    public PendingResult(R result) {
        mResult = result;
    }

    /** A call queued on the client; if the client disconnects first, no callback comes. */
    public PendingResult(GoogleApiClient client, Supplier<R> call) {
        client.enqueue(() -> {
            R result = call.get();
            ResultCallback<? super R> callback;
            synchronized (this) {
                mResult = result;
                callback = mCallback;
            }
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /** Delivers the result on the main looper. */
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        final R result = mResult;
        if (result == null) {
            mCallback = callback;
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }

    public synchronized R await() {
        return mResult;
    }
}
