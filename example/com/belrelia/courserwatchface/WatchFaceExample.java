/*
 * Runs the face and then its settings screen under Robolectric and writes each one as an image
 * under target. The face is shown in a 400 x 400 host after a sticky battery broadcast, captured
 * once the main looper is idle, and its host is destroyed before the settings activity is built.
 * The settings screen is then drawn by hand onto a bitmap the size of its decor view.
 */
package com.belrelia.courserwatchface;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceHost;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: plays the watch's system for the face on a 400 x 400 surface, then opens the
 * settings screen, and saves both screens as PNG files.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceExample {
    @Test
    public void run() throws IOException {
        // Sent before the service is created, so the sticky battery state of 85 out of 100 is
        // already there when the face reads it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        AnalogWatchFaceService service = Robolectric.setupService(AnalogWatchFaceService.class);
        WatchFaceHost host = new WatchFaceHost(service, 400, 400);
        host.setVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        save(host.getBitmap(), "target/watchface.png");
        host.destroy();

        View screen = Robolectric.buildActivity(DigitalWatchFaceWearableConfigActivity.class).setup().get()
                .getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // Bitmap.createBitmap throws on a zero width or height, so this depends on the decor view
        // having been laid out by setup() and the idle before it.
        Bitmap settings = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(settings));
        save(settings, "target/settings.png");
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // For PNG the quality of 100 has no effect because the format is lossless. The target
            // directory must already exist, or the stream fails to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + new File(path).getAbsolutePath());
    }
}
