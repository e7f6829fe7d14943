// Stand-in for the Wear support library's ComplicationDrawable: draws the short text centred on a
// pill-shaped background.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ComplicationData mData;
    private boolean mInAmbientMode;

    public ComplicationDrawable() {
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContext(Context context) {
    }

    public void setComplicationData(ComplicationData data) {
        mData = data;
        invalidateSelf();
    }

    public void setInAmbientMode(boolean inAmbientMode) {
        mInAmbientMode = inAmbientMode;
        invalidateSelf();
    }

    public void draw(Canvas canvas, long currentTimeMillis) {
        if (mData == null || mData.getType() == ComplicationData.TYPE_EMPTY
                || mData.getType() == ComplicationData.TYPE_NOT_CONFIGURED
                || !mData.isActive(currentTimeMillis)) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        mBackgroundPaint.setColor(mInAmbientMode ? Color.BLACK : Color.DKGRAY);
        canvas.drawRoundRect(new RectF(bounds), radius, radius, mBackgroundPaint);
        // Only the short text is drawn here; the library's drawable also renders icons, images,
        // long text and ranged values by the data's type.
        CharSequence text = mData.getShortText();
        if (text != null) {
            mTextPaint.setTextSize(bounds.height() / 3f);
            float y = bounds.exactCenterY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), y, mTextPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, System.currentTimeMillis());
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
