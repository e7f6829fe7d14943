/*
 * Drives the settings activity and checks that each control sets the service's static fields and
 * the stored config. Settings are opened through the full activity lifecycle and idled. Controls
 * are clicked by their ids. Colour choices go through a real ColorPickActivity whose result is fed
 * back by hand. The complication, premium, rate and store buttons are checked by the requests they
 * start or by what a paired phone receives.
 */
package com.belrelia.courserwatchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.watchface.WatchFaceHost;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PairedPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class SettingsTest extends WatchTestBase {
    /**
     * Runs the activity to resumed and then idles, so work it posted while starting has run before
     * any view is read.
     */
    private DigitalWatchFaceWearableConfigActivity openSettings() {
        DigitalWatchFaceWearableConfigActivity activity =
                Robolectric.buildActivity(DigitalWatchFaceWearableConfigActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles after each click because the click's effect on the fields and the stored config is
     * checked right afterwards.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Serves radio buttons and toggles alike, since both are CompoundButtons. A view of any other
     * type fails the cast.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void opensWithStoredConfigDefaultsFilledAndSquarePadding() {
        DataMap stored = new DataMap();
        stored.putInt("LEFT_SELECTION", 3);
        stored.putBoolean("BEZEL_TOGGLE", true);
        stored.putInt("TEXT_COLOR", 0xFF00FF00);
        storeConfig(stored);
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        // Only three keys are stored, so the other checked controls show defaults: right panel 2,
        // bezel 4, complication option 1 and the hour toggle off.
        assertTrue(checked(activity, R.id.radioleft3));
        assertTrue(checked(activity, R.id.radioright2));
        assertTrue(checked(activity, R.id.radiobezel4));
        assertTrue(checked(activity, R.id.radiocomp1));
        assertTrue(checked(activity, R.id.toggleBezel));
        assertFalse(checked(activity, R.id.toggleHour));
        // Opening settings also copies the stored text colour into the service's field.
        assertEquals(0xFF00FF00, AnalogWatchFaceService.textColor);
        // The nine missing keys are written back with their defaults.
        assertEquals(12, storedConfig().keySet().size());

        View content = activity.findViewById(R.id.content);
        // Padding is zeroed first, so the square result below can only come from the insets
        // handler.
        content.setPaddingRelative(0, 0, 0, 0);
        content.dispatchApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        // A round screen gets no start padding, and a square one gets content_padding_start.
        assertEquals(0, content.getPaddingStart());
        content.dispatchApplyWindowInsets(new WindowInsets.Builder().setRound(false).build());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.content_padding_start),
                content.getPaddingStart());
    }

    @Test
    public void panelBezelAndComplicationChoicesSetFieldsAndStoreKeys() {
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        click(activity, R.id.radioleft7);
        click(activity, R.id.radioright10);
        click(activity, R.id.radiobezel2);
        // The second complication button sets mode 1, unlike the panel and bezel buttons, whose
        // number is their value.
        click(activity, R.id.radiocomp2);
        assertEquals(7, AnalogWatchFaceService.panelSelectionLeft);
        assertEquals(10, AnalogWatchFaceService.panelSelectionRight);
        assertEquals(2, AnalogWatchFaceService.bezelSelection);
        assertEquals(1, AnalogWatchFaceService.complicationMode);
        DataMap config = storedConfig();
        assertEquals(7, config.getInt("LEFT_SELECTION"));
        assertEquals(10, config.getInt("RIGHT_SELECTION"));
        assertEquals(2, config.getInt("BEZEL_SELECTION"));
        assertEquals(1, config.getInt("COMP_MODE"));
        // A fresh settings screen reads the stored right panel of 10, so the default button 2 is
        // no longer checked.
        assertFalse(checked(openSettings(), R.id.radioright2));
    }

    @Test
    public void sixTogglesSetFieldsAndStoreKeys() {
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        // All six start off in a fresh config, so one click each turns them on.
        int[] toggles = {R.id.toggleBezel, R.id.togglestopwatch, R.id.toggleHour, R.id.toggleModeIcon,
                R.id.toggleTemp, R.id.toggleUpdate};
        for (int id : toggles) {
            click(activity, id);
        }
        assertTrue(AnalogWatchFaceService.ToggleBezelTouch);
        assertTrue(AnalogWatchFaceService.ToggleStopwatchTouch);
        assertTrue(AnalogWatchFaceService.is24H);
        assertTrue(AnalogWatchFaceService.toggleModeIcon);
        assertTrue(AnalogWatchFaceService.tempToggle);
        assertTrue(AnalogWatchFaceService.automaticUpdates);
        DataMap config = storedConfig();
        for (String key : new String[] {"BEZEL_TOGGLE", "STOPWATCH_TOGGLE", "HOUR_TOGGLE",
                "MODE_ICON_TOGGLE", "TEMP_TOGGLE", "UPDATE_TOGGLE"}) {
            assertTrue(key, config.getBoolean(key));
        }
        // A fresh screen shows the stored toggle, not the default.
        assertTrue(checked(openSettings(), R.id.toggleModeIcon));
    }

    @Test
    public void panelColourIsPickedFromCurrentAndStoredAndCancelKeepsIt() {
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        activity.findViewById(R.id.buttonPanelColor).performClick();
        // The button starts the picker for a result, so the test builds the picker itself from the
        // recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DigitalWatchFaceWearableConfigActivity.REQUEST_PANEL_COLOR, request.requestCode);

        ColorPickActivity picker = Robolectric.buildActivity(ColorPickActivity.class, request.intent).setup().get();
        // The picker's content is a ScrollView that holds the column of swatches, hence the two
        // getChildAt(0) steps.
        ViewGroup palette = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        palette = (ViewGroup) palette.getChildAt(0);
        // Only a swatch equal to the old colour carries the word, so the panel colour passed in
        // equals the first palette entry.
        assertEquals(picker.getString(R.string.color_current), ((TextView) palette.getChildAt(0)).getText().toString());
        // The fourth swatch is unmarked, so picking it is a real change.
        assertEquals("", ((TextView) palette.getChildAt(3)).getText().toString());
        palette.getChildAt(3).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(0xFFB71C1C, ColorPickActivity.getPickedColor(result));

        // The picker's result is handed to the settings activity by hand, with the same request
        // intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals(0xFFB71C1C, AnalogWatchFaceService.panelColor);
        // The settings keep the picked colour as the old colour for the next picker.
        assertEquals(0xFFB71C1C, DigitalWatchFaceWearableConfigActivity.oldPanelColor);
        assertEquals(0xFFB71C1C, storedConfig().getInt("PANEL_COLOR"));

        activity.findViewById(R.id.buttonTextColor).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DigitalWatchFaceWearableConfigActivity.REQUEST_TEXT_COLOR, request.requestCode);
        picker = Robolectric.buildActivity(ColorPickActivity.class, request.intent).setup().get();
        // Going back with no swatch tapped cancels the pick.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled pick changes neither the field nor the stored key.
        assertEquals(AnalogWatchFaceService.textColorInit, AnalogWatchFaceService.textColor);
        assertEquals(AnalogWatchFaceService.textColorInit, storedConfig().getInt("TEXT_COLOR"));
    }

    @Test
    public void complicationButtonOpensProviderChooserAndProviderIsRetrievedAtStart() throws Exception {
        ComponentName face = new ComponentName(app.getPackageName(), AnalogWatchFaceService.class.getName());
        // A provider is set for complication id 0 of this face before settings open.
        WatchFaceHost.setProvider(face, 0, new ComplicationProviderInfo("Clock", "Next alarm", null));
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        // The provider's name appears under this log tag, which shows that settings looked the
        // provider up on opening. The lookup answers asynchronously, so the test waits for it.
        waitFor(() -> !ShadowLog.getLogsForTag("DigitalWatchFaceConfig").stream()
                .filter(log -> log.msg.contains("Next alarm")).toList().isEmpty());

        activity.findViewById(R.id.buttonComplication).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DigitalWatchFaceWearableConfigActivity.COMPLICATION_CONFIG_REQUEST_CODE, request.requestCode);
        // The chooser request names this face and complication id 0.
        assertEquals(face, request.intent.getParcelableExtra(ComplicationHelperActivity.EXTRA_WATCH_FACE_COMPONENT_NAME));
        assertEquals(0, request.intent.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));
        // assertArrayEquals checks order, so the six types must be requested in exactly this
        // order.
        assertArrayEquals(new int[] {ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_ICON,
                        ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_SMALL_IMAGE,
                        ComplicationData.TYPE_LONG_TEXT, ComplicationData.TYPE_LARGE_IMAGE},
                request.intent.getIntArrayExtra(ComplicationHelperActivity.EXTRA_SUPPORTED_TYPES));
    }

    @Test
    public void premiumRateAndStoreButtonsReachThePhone() throws Exception {
        final PairedPhone phone = PairedPhone.pair("phone", true, "voice_transcription");
        // A second phone with the same capability, but not nearby, is also paired; messages are
        // checked on the nearby one.
        PairedPhone.pair("far", false, "voice_transcription");
        DigitalWatchFaceWearableConfigActivity activity = openSettings();
        activity.findViewById(R.id.buttonPremium).performClick();
        // Each button sends one message, so counts of 1 and then 2 show both arrived in turn.
        waitFor(() -> phone.getReceivedMessages().size() == 1);
        activity.findViewById(R.id.buttonRate).performClick();
        waitFor(() -> phone.getReceivedMessages().size() == 2);
        // Premium and rate differ only in their message paths.
        assertEquals("/hello-wear-2", phone.getReceivedMessages().get(0).getPath());
        assertEquals("/hello-wear-8", phone.getReceivedMessages().get(1).getPath());

        activity.findViewById(R.id.buttonStore).performClick();
        // The store button sends the phone a view intent for this package's store page, not a
        // message.
        Intent store = phone.getRemoteIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrelia.courserwatchface",
                store.getDataString());
    }
}
