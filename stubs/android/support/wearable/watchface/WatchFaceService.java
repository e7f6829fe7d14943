// Stand-in for the Wear support library's WatchFaceService: a plain Service whose Engine keeps what
// WatchFaceHost (the watch's system) tells it.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class WatchFaceService extends Service {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    public abstract Engine onCreateEngine();

    // The wallpaper binding is not rebuilt: WatchFaceHost drives the engine directly.
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A plain class here; the library's Engine extends WallpaperService.Engine and gets its
     * surface, visibility and ambient state from the system, not from fields WatchFaceHost sets.
     */
    public class Engine {
        SurfaceHolder mHolder;
        boolean mVisible;
        boolean mAmbient;
        int[] mActiveComplicationIds = new int[0];
        WatchFaceStyle mStyle;

        public void onCreate(SurfaceHolder holder) {
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            mStyle = style;
        }

        public void setActiveComplications(int... complicationIds) {
            mActiveComplicationIds = complicationIds.clone();
        }

        public boolean isVisible() {
            return mVisible;
        }

        public boolean isInAmbientMode() {
            return mAmbient;
        }

        public void onVisibilityChanged(boolean visible) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        public void onDestroy() {
        }
    }
}
