/*
 * Checks the face's drawing, taps and timekeeping through a 400 x 400 host. Tests draw frames and
 * read pixels, the engine's hand matrices and the texts drawn. They tap fixed points: the mode
 * icon near 280, 148, the panels, the stopwatch near 200, 280, the bezel rim and the complication.
 * Hand directions are recovered from each matrix by angle and compared modulo 360 by assertAngle.
 */
package com.belrelia.courserwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.WatchFaceService;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WatchFaceTest extends WatchTestBase {
    /**
     * Colours of bezels 1 to 4, in bezelSelection order, as seen at their twelve o'clock mark.
     */
    private static final int TIMER = 0xFFFF8C00, STOPWATCH = 0xFF2E8B57, COMPASS = 0xFF1E90FF,
            TIMEZONE = 0xFF8A2BE2;

    /** The direction, in degrees clockwise from twelve, in which a hand's matrix points it. */
    private static float angle(Matrix matrix, Bitmap hand) {
        // The top middle of the hand bitmap, taken as its tip, and its centre, before mapping.
        float[] points = {hand.getWidth() / 2f, 0, hand.getWidth() / 2f, hand.getHeight() / 2f};
        matrix.mapPoints(points);
        // atan2 of the sideways offset over the upward offset gives degrees clockwise from up. A
        // tip straight above the centre gives 0, and one straight to its right gives 90.
        return (float) Math.toDegrees(Math.atan2(points[0] - points[2], points[3] - points[1]));
    }

    private static void assertAngle(double expected, float actual, double tolerance) {
        // Folds the difference into -180 to 180 so that a wrap counts as close. For example,
        // expected 359 and actual 1 give (358 % 360 + 540) % 360 - 180 = -2.
        double difference = ((expected - actual) % 360 + 540) % 360 - 180;
        assertTrue("expected " + expected + " but was " + actual, Math.abs(difference) <= tolerance);
    }

    @Test
    public void analogFaceShowsBezelAndHandsAtCurrentTimeAndRedrawsSixtyTimesASecond() {
        Calendar now = Calendar.getInstance();
        AnalogWatchFaceService.Engine engine = showFace();
        Bitmap frame = host.getBitmap();
        // The corner pixel at (5, 5) shows the default panel colour.
        assertEquals(AnalogWatchFaceService.panelColorInit, frame.getPixel(5, 5));
        // The default bezel is 4, whose twelve o'clock mark is in the TIMEZONE colour.
        assertEquals(TIMEZONE, frame.getPixel(200, 12));
        // The panels' band lies within the hands' reach: one hand can cover one of its ends.
        assertTrue(frame.getPixel(104, 80) == 0xFFE6E6E6 || frame.getPixel(296, 80) == 0xFFE6E6E6);
        // Minutes since midnight, with a fraction. The hour hand turns 0.5 degrees a minute, the
        // minute hand 6, the 24-hour hand 0.25 and the second hand 360.
        double minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
                + now.get(Calendar.SECOND) / 60.0;
        assertAngle(minutes / 2, angle(engine.hourMatrix, engine.hourHandScaled), 1);
        assertAngle(minutes * 6, angle(engine.minuteMatrix, engine.minuteHandScaled), 1);
        assertAngle(minutes / 4, angle(engine.timezoneHandMatrix, engine.timezoneHandScaled), 1);
        // A tolerance of 20 degrees covers about three seconds of second-hand travel at 6 degrees
        // a second.
        assertAngle(minutes * 360, angle(engine.secondMatrix, engine.secondHandScaled), 20);
        assertAngle(minutes / 2, angle(engine.hourShadowMatrix, engine.hourHandShadowScaled), 1);

        int frames = host.getFrameCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Sixty frames a second, with two frames of slack.
        assertTrue(host.getFrameCount() - frames >= 58);
    }

    @Test
    public void ambientModeDrawsBlackAmbientFaceWithoutSecondsAndRedrawsOnTimeTick() {
        AnalogWatchFaceService.Engine engine = showFace();
        // The tap switches to digital mode. In ambient only the hours-and-minutes text is drawn,
        // without seconds or AM/PM.
        tap(280, 148);
        Bundle properties = new Bundle();
        // With low-bit ambient set, the hour paint should lose anti-aliasing in ambient and regain
        // it afterwards.
        properties.putBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, true);
        host.setProperties(properties);
        host.setAmbient(true);
        Bitmap frame = host.getBitmap();
        assertEquals(Color.BLACK, frame.getPixel(5, 5));
        assertEquals(Color.BLACK, frame.getPixel(200, 12));
        assertEquals(0xFF606060, frame.getPixel(200, 20));
        assertFalse(engine.mHourPaint.isAntiAlias());
        List<String> texts = drawTexts(engine);
        assertEquals(1, texts.size());
        assertTrue(texts.get(0).matches("\\d{1,2}:\\d\\d"));

        int frames = host.getFrameCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // In ambient a minute passes without a frame, and only the time tick draws one.
        assertEquals(frames, host.getFrameCount());
        host.timeTick();
        assertEquals(frames + 1, host.getFrameCount());
        host.setAmbient(false);
        assertTrue(engine.mHourPaint.isAntiAlias());
    }

    @Test
    public void modeIconSwitchesToDigitalTimeAndHidesWithToggle() {
        AnalogWatchFaceService.Engine engine = showFace();
        // Text 0 is the mode icon's letter while in analog mode.
        assertEquals("M", drawTexts(engine).get(0));
        tap(280, 148);
        assertEquals(1, engine.mode);
        List<String> texts = drawTexts(engine);
        // In digital mode, texts 3 to 6 are the time, the seconds, AM or PM, and the watch
        // battery.
        assertTrue(texts.get(3).matches("\\d{1,2}:\\d\\d"));
        assertTrue(texts.get(4).matches(":\\d\\d"));
        assertTrue(texts.get(5).matches("AM|PM"));
        assertEquals("45%", texts.get(6));
        tap(280, 148);
        assertEquals(0, engine.mode);
        AnalogWatchFaceService.toggleModeIcon = true;
        assertFalse(drawTexts(engine).contains("M"));
    }

    @Test
    public void panelsShowTheirChosenValues() {
        AnalogWatchFaceService.Engine engine = showFace();
        Date today = new Date();
        // Panel value n should show expected[n - 1]: weekday, day, month, watch battery, unset
        // phone battery, then the panels with no data, where steps show 0 at value 7.
        String[] expected = {
                new SimpleDateFormat("EEE", Locale.ENGLISH).format(today).toUpperCase(Locale.ENGLISH),
                new SimpleDateFormat("dd", Locale.ENGLISH).format(today),
                new SimpleDateFormat("MMM", Locale.ENGLISH).format(today).toUpperCase(Locale.ENGLISH),
                "45%", "--", "-", "0", "-", "-", "-"};
        for (int value = 1; value <= 10; value++) {
            AnalogWatchFaceService.panelSelectionLeft = value;
            // The right panel takes 11 - value, so each pass checks two panels. For example, value
            // 3 puts the month on the left and panel 8 on the right, read from expected[7].
            AnalogWatchFaceService.panelSelectionRight = 11 - value;
            List<String> texts = drawTexts(engine);
            assertEquals(expected[value - 1], texts.get(2));
            // Text 1 is the right panel and text 2 is the left.
            assertEquals(expected[10 - value], texts.get(1));
        }
    }

    @Test
    public void datePanelTapOpensCalendarBeforeTheBezelTakesIt() {
        AnalogWatchFaceService.Engine engine = showFace();
        // This point is about 146 px from the centre, far enough out to turn the bezel, as (300,
        // 100) at 141 px does. The bezel stays at 0, so the panel takes the tap first.
        tap(110, 85);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_APP_CALENDAR));
        assertEquals(0f, AnalogWatchFaceService.bezelAngle, 0f);

        AnalogWatchFaceService.panelSelectionRight = 4;
        drawTexts(engine);
        // Set to panel 4, which shows the watch battery, this panel starts nothing when tapped.
        // The draw before the tap puts the new choice into effect, as the checkSync test shows a
        // draw does.
        tap(250, 95);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopwatchTapsCycleStartStopResetAndShowOnDialsAndDigitally() {
        AnalogWatchFaceService.Engine engine = showFace();
        tap(200, 280);
        assertEquals(1, AnalogWatchFaceService.stopwatchState);
        // Starting records a nonzero start time, stopping records an end time no earlier than it,
        // and resetting zeroes the start time.
        long start = AnalogWatchFaceService.stopwatchTime;
        assertTrue(start > 0);
        tap(200, 280);
        assertEquals(2, AnalogWatchFaceService.stopwatchState);
        assertTrue(AnalogWatchFaceService.stopwatchTimeEnd >= start);
        tap(200, 280);
        assertEquals(0, AnalogWatchFaceService.stopwatchState);
        assertEquals(0, AnalogWatchFaceService.stopwatchTime);

        AnalogWatchFaceService.stopwatchState = 2;
        AnalogWatchFaceService.stopwatchTime = 1000;
        // An elapsed time of 90061001 ms, which is 86400000 + 3600000 + 60000 + 1000 + 1: one day,
        // hour, minute, second and millisecond, shown digitally as 001:01:01:01:001.
        AnalogWatchFaceService.stopwatchTimeEnd = 1000 + 90061001;
        drawTexts(engine);
        assertAngle(180.18, angle(engine.leftStopwatchMatrix, engine.stopwatchMinorHandScaled), 0.1);
        assertAngle(18.3, angle(engine.centerStopwatchMatrix, engine.stopwatchMajorHandScaled), 0.1);
        assertAngle(91.525, angle(engine.rightStopwatchMatrix, engine.stopwatchMinorHandScaled), 0.1);
        tap(280, 148);
        assertTrue(drawTexts(engine).contains("001:01:01:01:001"));
    }

    @Test
    public void stopwatchTapsAreOffWithToggleOrWithComplicationInDigitalMode() {
        showFace();
        AnalogWatchFaceService.ToggleStopwatchTouch = true;
        // With stopwatch taps turned off, the tap leaves it at state 0.
        tap(200, 280);
        assertEquals(0, AnalogWatchFaceService.stopwatchState);
        AnalogWatchFaceService.ToggleStopwatchTouch = false;
        AnalogWatchFaceService.complicationMode = 1;
        // In digital mode with the complication shown, the stopwatch spot no longer starts the
        // stopwatch.
        tap(280, 148);
        tap(200, 280);
        assertEquals(0, AnalogWatchFaceService.stopwatchState);
    }

    @Test
    public void bezelTurnsToTapAngleAndShowsChosenBezel() {
        AnalogWatchFaceService.Engine engine = showFace();
        // The bezel turns so that its zero faces the tap, measured clockwise from twelve. Right
        // gives 90, left gives -90 and bottom gives 180, while (300, 100), 100 px right of and 100
        // px above the centre, gives 45.
        tap(350, 200);
        assertEquals(90f, AnalogWatchFaceService.bezelAngle, 0.01f);
        tap(50, 200);
        assertEquals(-90f, AnalogWatchFaceService.bezelAngle, 0.01f);
        tap(200, 390);
        assertEquals(180f, AnalogWatchFaceService.bezelAngle, 0.01f);
        tap(300, 100);
        assertEquals(45f, AnalogWatchFaceService.bezelAngle, 0.01f);
        // About 71 px from the centre, too far in to turn the bezel, unlike (300, 100) at about
        // 141 px.
        tap(250, 250);
        assertEquals(45f, AnalogWatchFaceService.bezelAngle, 0.01f);
        AnalogWatchFaceService.ToggleBezelTouch = true;
        // With bezel taps turned off, even a tap at the rim does nothing.
        tap(200, 10);
        assertEquals(45f, AnalogWatchFaceService.bezelAngle, 0.01f);

        AnalogWatchFaceService.bezelAngle = 90;
        host.timeTick();
        // Turned 90 degrees, the twelve o'clock mark has moved to three o'clock.
        assertEquals(TIMEZONE, host.getBitmap().getPixel(388, 200));
        assertNotEquals(TIMEZONE, host.getBitmap().getPixel(200, 12));
        AnalogWatchFaceService.bezelAngle = 0;
        int[] colors = {TIMER, STOPWATCH, COMPASS, TIMEZONE};
        for (int bezel = 1; bezel <= 4; bezel++) {
            AnalogWatchFaceService.bezelSelection = bezel;
            // Cleared before each draw so the check below shows whether that draw built the
            // matrix; only bezel 4 does.
            engine.timezoneHandMatrix = null;
            host.timeTick();
            assertEquals(colors[bezel - 1], host.getBitmap().getPixel(200, 12));
            assertEquals(bezel == 4, engine.timezoneHandMatrix != null);
        }
    }

    @Test
    public void complicationDrawsInDigitalModeAndRunsTapActionOrAsksPermission() {
        AnalogWatchFaceService.Engine engine = showFace();
        AnalogWatchFaceService.complicationMode = 1;
        tap(280, 148);
        PendingIntent action = PendingIntent.getActivity(app, 0,
                new Intent("com.belrelia.test.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        host.sendComplicationData(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText("42").setTapAction(action).build());
        // Once data arrives, this pixel of the complication shows Color.DKGRAY.
        assertEquals(Color.DKGRAY, host.getBitmap().getPixel(140, 240));
        assertTrue(drawTexts(engine).contains("42"));
        // A tap on the complication starts its tap action.
        tap(200, 267);
        assertEquals("com.belrelia.test.OPEN", shadowOf(app).getNextStartedActivity().getAction());

        // With no-permission data, the same tap asks for the permission instead.
        host.sendComplicationData(0, new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION).build());
        tap(200, 267);
        assertEquals(ComplicationHelperActivity.ACTION_PERMISSION_REQUEST_ONLY,
                shadowOf(app).getNextStartedActivity().getAction());
        // A tap away from the complication starts nothing.
        tap(200, 150);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void watchBatteryComesFromStickyBroadcastAndTimeZoneChangesWhileVisible() {
        AnalogWatchFaceService.Engine engine = showFace();
        assertEquals("45%", engine.wearBatteryString);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        // The battery level is read again when the face becomes visible, not when the broadcast
        // arrives.
        host.setVisible(false);
        host.setVisible(true);
        assertEquals("30%", engine.wearBatteryString);

        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        idle();
        drawTexts(engine);
        assertEquals("Asia/Tokyo", engine.mTime.timezone);
        // While the face is hidden it does not take the new zone, and when shown again it takes
        // the device's default zone.
        host.setVisible(false);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Europe/Paris"));
        idle();
        assertEquals("Asia/Tokyo", engine.mTime.timezone);
        host.setVisible(true);
        assertEquals(TimeZone.getDefault().getID(), engine.mTime.timezone);
    }

    @Test
    public void digitalTimeInTwelveAndTwentyFourHours() throws Exception {
        AnalogWatchFaceService.Engine engine = showFace();
        int[][] times = {{0, 5}, {9, 5}, {12, 0}, {15, 30}};
        String[] twelve = {"12:05", "9:05", "12:00", "3:30"};
        String[] twentyFour = {"00:05", "09:05", "12:00", "15:30"};
        String[] amPm = {"AM", "AM", "PM", "PM"};
        for (int i = 0; i < times.length; i++) {
            // Time.set takes second, minute, hour, day, month and year, but only the hour and
            // minute matter here.
            engine.mTime.set(0, times[i][1], times[i][0], 17, 11, 2026);
            AnalogWatchFaceService.is24H = false;
            // Twelve-hour time has no leading zero and shows midnight as 12, while
            // twenty-four-hour time is padded to two digits.
            assertEquals(twelve[i], call(engine, "getDigitalTime"));
            assertEquals(amPm[i], call(engine, "getAmPm"));
            AnalogWatchFaceService.is24H = true;
            assertEquals(twentyFour[i], call(engine, "getDigitalTime"));
        }
    }

    @Test
    public void checkSyncAsksForPhoneOnPhonePanelsOrChangedChoice() throws Exception {
        AnalogWatchFaceService.Engine engine = showFace();
        // The engine's copies match the fields, so only the panel values decide. Pairs with 5 or
        // 10 on the left, or 7 or 8 on the right, ask for a sync, while 1 with 2 and 6 with 4 do
        // not.
        int[][] panels = {{5, 1}, {10, 2}, {1, 7}, {6, 8}, {1, 2}, {6, 4}};
        boolean[] sync = {true, true, true, true, false, false};
        for (int i = 0; i < panels.length; i++) {
            AnalogWatchFaceService.panelSelectionLeft = engine.panelSelectionLeftX = panels[i][0];
            AnalogWatchFaceService.panelSelectionRight = engine.panelSelectionRightX = panels[i][1];
            assertEquals(sync[i], call(engine, "checkSync"));
        }
        // Changing the field without the engine's copy makes checkSync ask. A draw then copies the
        // new choice, and checkSync stops asking.
        AnalogWatchFaceService.panelSelectionRight = 3;
        assertEquals(true, call(engine, "checkSync"));
        drawTexts(engine);
        assertEquals(false, call(engine, "checkSync"));
    }
}
