// Stand-in for the watch's system: creates the engine of a watch face service on a surface backed
// by a Bitmap, delivers what the system delivers, and holds the complication providers.
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchFaceHost {
    private static final Map<List<Object>, ComplicationProviderInfo> sProviders =
            Collections.synchronizedMap(new HashMap<>());

    private final WatchFaceService mService;
    private final WatchFaceService.Engine mEngine;
    private final Bitmap mBitmap;
    private int mFrameCount;

    public WatchFaceHost(WatchFaceService service, int width, int height) {
        mService = service;
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = new BitmapHolder();
        mEngine = service.onCreateEngine();
        mEngine.mHolder = holder;
        mEngine.onCreate(holder);
        mEngine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
    }

    public static void setProvider(ComponentName watchFace, int complicationId,
            ComplicationProviderInfo info) {
        sProviders.put(Arrays.asList(watchFace, complicationId), info);
    }

    public static ComplicationProviderInfo getProvider(ComponentName watchFace, int complicationId) {
        return sProviders.get(Arrays.asList(watchFace, complicationId));
    }

    public static void reset() {
        sProviders.clear();
    }

    public WatchFaceService.Engine getEngine() {
        return mEngine;
    }

    public void setVisible(boolean visible) {
        if (mEngine.mVisible != visible) {
            mEngine.mVisible = visible;
            mEngine.onVisibilityChanged(visible);
        }
    }

    public void setAmbient(boolean ambient) {
        if (mEngine.mAmbient != ambient) {
            mEngine.mAmbient = ambient;
            mEngine.onAmbientModeChanged(ambient);
        }
    }

    public void setProperties(Bundle properties) {
        mEngine.onPropertiesChanged(properties);
    }

    // Taps reach only an engine whose style accepts tap events.
    public void tap(int tapType, int x, int y) {
        if (mEngine.mStyle != null && mEngine.mStyle.mAcceptsTapEvents) {
            mEngine.onTapCommand(tapType, x, y, SystemClock.uptimeMillis());
        }
    }

    public void timeTick() {
        mEngine.onTimeTick();
    }

    public void sendComplicationData(int complicationId, ComplicationData data) {
        for (int id : mEngine.mActiveComplicationIds) {
            if (id == complicationId) {
                mEngine.onComplicationDataUpdate(complicationId, data);
                return;
            }
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getFrameCount() {
        return mFrameCount;
    }

    public void destroy() {
        mEngine.onDestroy();
        mService.onDestroy();
    }

    private class BitmapHolder implements SurfaceHolder {
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(mBitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Only counts the frame; a real holder posts the canvas to the screen, while here drawing
         * has already gone into the bitmap.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            mFrameCount++;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }

        /**
         * Gives null, unlike a real SurfaceHolder, which gives the Surface it holds; only drawing
         * through lockCanvas reaches the bitmap.
         */
        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
