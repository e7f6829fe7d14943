/*
 * Lets a caller pick one colour from the pick_colors resource array. A caller builds the launch
 * intent with IntentBuilder, which carries the current colour under a private key, and onCreate
 * reads that colour back. onCreate builds one swatch per array entry in a scrolling column. Each
 * swatch's click stores its own colour in the result under a second key, which getPickedColor
 * reads.
 */
package com.belrelia.courserwatchface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the palette of pick_colors with the old colour marked. A tap on a colour finishes with
 * RESULT_OK and that colour; back finishes with RESULT_CANCELED.
 */
public class ColorPickActivity extends Activity {
    private static final String EXTRA_OLD_COLOR = "old_color";
    private static final String EXTRA_PICKED_COLOR = "picked_color";

    public static class IntentBuilder {
        private int mOldColor = Color.BLACK;

        public IntentBuilder oldColor(int color) {
            mOldColor = color;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, mOldColor);
        }
    }

    /**
     * Returns 0 when the extra is absent, so it should only be given the data of a RESULT_OK
     * result.
     */
    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_PICKED_COLOR, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Black is the fallback when the activity is started without IntentBuilder.
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.BLACK);
        LinearLayout palette = new LinearLayout(this);
        palette.setOrientation(LinearLayout.VERTICAL);
        TypedArray colors = getResources().obtainTypedArray(R.array.pick_colors);
        for (int i = 0; i < colors.length(); i++) {
            // An entry that is not a colour falls back to black.
            final int color = colors.getColor(i, Color.BLACK);
            TextView swatch = new TextView(this);
            swatch.setBackgroundColor(color);
            // 48 dp in pixels, so at a density of 2.0 each swatch is at least 96 px tall.
            swatch.setMinHeight(Math.round(48 * getResources().getDisplayMetrics().density));
            swatch.setGravity(Gravity.CENTER);
            // The old colour carries a word, in black or white, whichever reads on it.
            if (color == oldColor) {
                swatch.setText(R.string.color_current);
                // Color.luminance runs from 0 for black to 1 for white, so any colour brighter
                // than the midpoint gets black text.
                swatch.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICKED_COLOR, color));
                    finish();
                }
            });
            palette.addView(swatch);
        }
        // Recycled only after the loop, since length and getColor need the array until then.
        colors.recycle();
        // The column is wrapped so that a palette taller than the screen can scroll. Tests reach
        // the swatches through content, then this ScrollView, then the column.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(palette);
        setContentView(scroll);
    }
}
