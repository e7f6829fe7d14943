// Stand-in for the Wear support library's CanvasWatchFaceService: invalidate() draws one frame
// on the engine's surface.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public abstract class Engine extends WatchFaceService.Engine {

        public void invalidate() {
            if (mHolder == null) {
                return;
            }
            Canvas canvas = mHolder.lockCanvas();
            onDraw(canvas, mHolder.getSurfaceFrame());
            mHolder.unlockCanvasAndPost(canvas);
        }

        public abstract void onDraw(Canvas canvas, Rect bounds);
    }
}
