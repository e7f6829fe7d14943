// Stand-in for the Wear support library's ComplicationData: a type, a short text and a tap action.
package android.support.wearable.complications;

import android.app.PendingIntent;

public class ComplicationData {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;

    private final int mType;
    private final CharSequence mShortText;
    private final PendingIntent mTapAction;

    private ComplicationData(Builder builder) {
        mType = builder.mType;
        mShortText = builder.mShortText;
        mTapAction = builder.mTapAction;
    }

    public int getType() {
        return mType;
    }

    // This stand-in's data has no time range, so it is active at any time.
    public boolean isActive(long currentTimeMillis) {
        return true;
    }

    public PendingIntent getTapAction() {
        return mTapAction;
    }

    public CharSequence getShortText() {
        return mShortText;
    }

    public static class Builder {
        private final int mType;
        private CharSequence mShortText;
        private PendingIntent mTapAction;

        public Builder(int type) {
            mType = type;
        }

        public Builder setShortText(CharSequence shortText) {
            mShortText = shortText;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            mTapAction = tapAction;
            return this;
        }

        /**
         * Builds without checking fields; the library's Builder throws IllegalStateException when
         * a field the type requires, such as the short text of TYPE_SHORT_TEXT, is unset.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
