/*
 * Base for Robolectric tests of the analog watch face. Before each test it clears the data layer,
 * step sensor and provider stubs, resets the static settings of AnalogWatchFaceService and the
 * config activity's saved colours to their starting values, and posts a sticky battery broadcast.
 * Tests build the face with showFace, which keeps the host so that tap can reach it, and run
 * queued work with idle or waitFor. Config reads and writes go through DigitalWatchFaceUtil on a
 * newly connected client, and call reaches private engine methods by reflection.
 */
package com.belrelia.courserwatchface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceHost;
import android.support.wearable.watchface.WatchFaceService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.StepSensor;
import com.google.android.gms.wearable.DataLayer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Resets the watch, its phone and the face's static settings, and plays the watch's system. */
@RunWith(RobolectricTestRunner.class)
public abstract class WatchTestBase {
    /**
     * Set anew by resetWatch before each test.
     */
    Application app;
    /**
     * Null until showFace runs, so tap works only after showFace.
     */
    WatchFaceHost host;

    @Before
    public void resetWatch() {
        app = RuntimeEnvironment.getApplication();
        DataLayer.reset();
        StepSensor.reset();
        WatchFaceHost.reset();
        // Static fields keep their values between tests loaded by the same class loader, so
        // without these resets one test's stopwatch or settings would leak into the next.
        AnalogWatchFaceService.stopwatchState = 0;
        AnalogWatchFaceService.stopwatchTime = 0;
        AnalogWatchFaceService.stopwatchTimeEnd = 0;
        AnalogWatchFaceService.is24H = false;
        AnalogWatchFaceService.tempToggle = false;
        AnalogWatchFaceService.ToggleBezelTouch = false;
        AnalogWatchFaceService.ToggleStopwatchTouch = false;
        AnalogWatchFaceService.toggleModeIcon = false;
        AnalogWatchFaceService.panelColor = AnalogWatchFaceService.panelColorInit;
        AnalogWatchFaceService.textColor = AnalogWatchFaceService.textColorInit;
        AnalogWatchFaceService.automaticUpdates = false;
        AnalogWatchFaceService.panelSelectionRight = 2;
        AnalogWatchFaceService.panelSelectionLeft = 1;
        AnalogWatchFaceService.bezelSelection = 4;
        AnalogWatchFaceService.complicationMode = 0;
        AnalogWatchFaceService.bezelAngle = 0;
        DigitalWatchFaceWearableConfigActivity.oldPanelColor = AnalogWatchFaceService.panelColorInit;
        DigitalWatchFaceWearableConfigActivity.oldTextColor = AnalogWatchFaceService.textColorInit;
        // A sticky broadcast stays available to receivers registered later, so any later read of
        // it gets level 45 of scale 100, that is 45%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Creates the face on a 400 x 400 surface and shows it, as the watch does. */
    AnalogWatchFaceService.Engine showFace() {
        // setupService runs the service's onCreate; the host then creates the engine and calls its
        // onCreate and onSurfaceChanged with 400 x 400.
        host = new WatchFaceHost(Robolectric.setupService(AnalogWatchFaceService.class), 400, 400);
        host.setVisible(true);
        // Runs what those callbacks posted to the main looper before the engine is handed to the
        // test.
        idle();
        return (AnalogWatchFaceService.Engine) host.getEngine();
    }

    void tap(int x, int y) {
        // WatchFaceHost drops the tap unless the engine's style accepts tap events.
        host.tap(WatchFaceService.TAP_TYPE_TAP, x, y);
    }

    /** Draws one frame and returns the texts drawn on it, in order. */
    static List<String> drawTexts(AnalogWatchFaceService.Engine engine) {
        final List<String> texts = new ArrayList<>();
        // Both drawText overloads are recorded because ComplicationDrawable draws through the
        // CharSequence one.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Only the drawn range is kept: text "12:30" with start 0 and end 2 records "12".
                texts.add(text.subSequence(start, end).toString());
                super.drawText(text, start, end, x, y, paint);
            }
        };
        // Called directly, so the host's bitmap and frame count are left untouched.
        engine.onDraw(canvas, new Rect(0, 0, 400, 400));
        return texts;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on worker threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for at most 5 seconds; the assert then fails the test if the condition
        // is still false.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    GoogleApiClient connectedClient() {
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        // connect() posts onConnected to the main looper, and idle runs it before the client is
        // returned.
        client.connect();
        idle();
        return client;
    }

    DataMap storedConfig() {
        // A one-element array lets the lambda hand back the map; it stays null if the callback has
        // not run by the time idle returns.
        final DataMap[] config = new DataMap[1];
        DigitalWatchFaceUtil.fetchConfigDataMap(connectedClient(), map -> config[0] = map);
        idle();
        return config[0];
    }

    void storeConfig(DataMap config) {
        DigitalWatchFaceUtil.putConfigDataItem(connectedClient(), config);
        // Runs work the put queued on the main looper, so a following storedConfig can see the
        // stored map.
        idle();
    }

    /** Calls a private method of the engine that takes no arguments. */
    static Object call(Object target, String name) throws Exception {
        // getDeclaredMethod finds only the no-argument method declared on the target's own class,
        // not an inherited one, and throws NoSuchMethodException otherwise.
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
