// Stand-in for the Wear support library's ProviderInfoRetriever: looks up the providers that
// WatchFaceHost holds and answers on the main looper.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceHost;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Executor mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId,
                ComplicationProviderInfo info);
    }

    public ProviderInfoRetriever(Context context, Executor executor) {
        mExecutor = executor;
    }

    /**
     * Empty here; the library's init() binds to the system's provider info service and must run
     * before retrieveProviderInfo.
     */
    public void init() {
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback,
            ComponentName watchFace, int... watchFaceComplicationIds) {
        mExecutor.execute(() -> {
            for (int id : watchFaceComplicationIds) {
                ComplicationProviderInfo info = WatchFaceHost.getProvider(watchFace, id);
                mMainHandler.post(() -> callback.onProviderInfoReceived(id, info));
            }
        });
    }

    public void release() {
    }
}
