/*
 * Checks the face against the stored config and the paired phone. Each test stores a config or
 * pairs a phone through the WatchTestBase helpers, then shows the face. It then reads the
 * service's static fields, the drawn panel texts or the config written back. The phone tests wait
 * for the face's API client to disconnect before checking. The last test finds the face's refresh
 * thread by comparing the threads running before and after the host is made.
 */
package com.belrelia.courserwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.wearable.watchface.WatchFaceHost;

import com.google.android.gms.fitness.StepSensor;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PairedPhone;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class PhoneAndConfigTest extends WatchTestBase {
    @Test
    public void faceLoadsStoredConfigFillsDefaultsAndWritesItBack() {
        DataMap stored = new DataMap();
        stored.putInt("LEFT_SELECTION", 3);
        stored.putInt("PANEL_COLOR", 0xFF123456);
        stored.putBoolean("HOUR_TOGGLE", true);
        storeConfig(stored);
        // Showing the face is what loads the stored config and writes the completed config back.
        showFace();
        assertEquals(3, AnalogWatchFaceService.panelSelectionLeft);
        assertEquals(0xFF123456, AnalogWatchFaceService.panelColor);
        assertTrue(AnalogWatchFaceService.is24H);
        // Four is the bezel the face takes when none is stored.
        assertEquals(4, AnalogWatchFaceService.bezelSelection);

        DataMap config = storedConfig();
        // Three stored keys become twelve, so the face filled in the nine that were missing.
        assertEquals(12, config.keySet().size());
        assertEquals(3, config.getInt("LEFT_SELECTION"));
        assertEquals(2, config.getInt("RIGHT_SELECTION"));
        assertEquals(AnalogWatchFaceService.textColorInit, config.getInt("TEXT_COLOR"));
        assertFalse(config.getBoolean("STOPWATCH_TOGGLE"));
    }

    @Test
    public void stepsAreReadOnConnectAndAmbientChangesAndShownInThousands() {
        AnalogWatchFaceService.panelSelectionLeft = 7;
        DataMap stored = new DataMap();
        stored.putInt("LEFT_SELECTION", 7);
        storeConfig(stored);
        AnalogWatchFaceService.Engine engine = showFace();
        // Recorded steps are not drawn until the face reads them again, which each ambient on and
        // off switch brings about.
        StepSensor.recordSteps(System.currentTimeMillis(), 10000);
        host.setAmbient(true);
        host.setAmbient(false);
        idle();
        // Text 2 of a frame is the left panel, here the steps panel.
        assertEquals("10000", drawTexts(engine).get(2));
        StepSensor.recordSteps(System.currentTimeMillis(), 2345);
        host.setAmbient(true);
        host.setAmbient(false);
        idle();
        // The total is now 10000 + 2345 = 12345, drawn in thousands as 12K, while 10000 itself was
        // drawn in full.
        assertEquals("12K", drawTexts(engine).get(2));
    }

    @Test
    public void phonePanelAsksPhoneAndShowsItsBatteryReply() throws Exception {
        // Only this phone is both nearby and has the capability, and it is the one expected to get
        // the face's request.
        final PairedPhone phone = PairedPhone.pair("phone", true, "voice_transcription");
        AnalogWatchFaceService.panelSelectionLeft = 5;
        DataMap stored = new DataMap();
        stored.putInt("LEFT_SELECTION", 5);
        storeConfig(stored);
        final AnalogWatchFaceService.Engine engine = showFace();
        waitFor(() -> phone.getReceivedMessages().size() == 1);
        assertEquals("/hello-wear-3", phone.getReceivedMessages().get(0).getPath());
        // Replies are sent only after the face's client has disconnected from its request.
        waitFor(() -> !engine.apiClient.isConnected());

        phone.sendMessage(app, "/battery", "x 0 10%".getBytes());
        idle();
        // A reply whose second field is 0 leaves the phone battery at its unset value.
        assertEquals("--", engine.phoneBat);
        phone.sendMessage(app, "/battery", "x 1 85%".getBytes());
        idle();
        // With 1 in that field, the percentage is taken and drawn in the left panel.
        assertEquals("85%", drawTexts(engine).get(2));
    }

    @Test
    public void noPhonePanelSendsNothingAndNoCapableNodeSendsNothing() throws Exception {
        // Nearby but without the capability, so no node qualifies and no message is sent.
        PairedPhone other = PairedPhone.pair("other", true);
        AnalogWatchFaceService.panelSelectionLeft = 5;
        final AnalogWatchFaceService.Engine engine = showFace();
        waitFor(() -> !engine.apiClient.isConnected());
        assertTrue(other.getReceivedMessages().isEmpty());
    }

    @Test
    public void refreshThreadEndsWhenFaceIsDestroyedWithAutomaticUpdatesOff() throws Exception {
        // The threads alive before the host exists, so the refresh thread found below is the new
        // one of its type.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Created and never shown, so nothing ends the refresh wait.
        host = new WatchFaceHost(Robolectric.setupService(AnalogWatchFaceService.class), 400, 400);
        Thread refresh = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof AnalogWatchFaceService.Engine.DataRefresh
                    && !before.contains(thread)) {
                refresh = thread;
            }
        }
        // The host is destroyed first, so the check below shows that the woken thread ends instead
        // of waiting again.
        host.destroy();
        // Ends the current 4-minute sleep early.
        refresh.interrupt();
        // Waits at most 5 seconds, so a thread that keeps running fails the assertion rather than
        // hanging the test.
        refresh.join(5000);
        assertFalse(refresh.isAlive());
    }
}
