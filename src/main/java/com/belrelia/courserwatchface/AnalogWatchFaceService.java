/*
 * Draws an analog watch face with a rotatable bezel, three stopwatch subdials, two text panels and
 * an optional 24-hour hand. A tap switches it to a digital mode that shows the time with either a
 * digital stopwatch or one complication. Settings live in static fields of the service: the engine
 * fills them from a config DataMap fetched on the fitness client's first connection, and onDraw
 * reads or copies them on every frame, so a change shows on the next redraw. mGoogleApiClient
 * reads the daily step total and the config; apiClient is connected only to send one message to a
 * reachable node and is disconnected after the attempt. A DataRefresh thread repeats that
 * connection, MessageReceiver takes the phone battery text from local broadcasts, and a Handler
 * redraws about every 17 ms while the face is visible and interactive.
 */
package com.belrelia.courserwatchface;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.appbrain.AppBrain;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.android.gms.fitness.HistoryApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AnalogWatchFaceService extends CanvasWatchFaceService {
    /**
     * Stopwatch phase: 0 is reset, 1 running and 2 stopped. shiftStopwatchState moves it one step
     * around the cycle 0→1→2→0 on each tap of the subdial area. It is static, so it is shared by
     * every engine of this service and outlives a single engine.
     */
    public static int stopwatchState = 0;
    /**
     * stopwatchTime is the start instant in ms. stopwatchTimeEnd is the frozen stop instant in
     * state 2; in state 1 the angle and text methods overwrite it with the current time on each
     * frame. In states 1 and 2 the elapsed time is therefore stopwatchTimeEnd - stopwatchTime.
     */
    public static long stopwatchTime = 0, stopwatchTimeEnd = 0;
    Context context = this;
    /**
     * is24H picks the 24-hour digital format (HOUR_TOGGLE). ToggleBezelTouch and
     * ToggleStopwatchTouch turn off the bezel and stopwatch tap zones when true. toggleModeIcon
     * hides the "M" mode label when true. tempToggle is set from TEMP_TOGGLE.
     */
    public static boolean is24H = false;
    public static boolean tempToggle = false;
    public static boolean ToggleBezelTouch = false;
    public static boolean ToggleStopwatchTouch = false;
    public static boolean toggleModeIcon = false;
    /**
     * Defaults for PANEL_COLOR and TEXT_COLOR when the stored config lacks them. panelColor fills
     * the background in interactive mode; textColor tints the mode, time, seconds and stopwatch
     * paints.
     */
    public static int panelColorInit = Color.rgb(60,60,60);
    public static int textColorInit = Color.rgb(255,255,255);
    public static int panelColor = panelColorInit;
    public static int textColor = textColorInit;
    /**
     * Set from UPDATE_TOGGLE and read by the DataRefresh thread, where it decides whether the
     * 4-minute sleeps count toward the next refresh.
     */
    public static boolean automaticUpdates = false;
    /**
     * Panel codes read by getLeftString and getRightString: 1 weekday, 2 two-digit day of month, 3
     * month, 4 watch battery, 5 phone battery, 7 step count; any other value shows "-". Codes 1 to
     * 3 also make the panel open the calendar app on tap.
     */
    public static int panelSelectionRight = 2;
    public static int panelSelectionLeft = 1;
    /**
     * Bezel bitmap choice in drawBezel: 2 stopwatch, 3 compass, 4 timezone, any other value timer.
     * Value 4 also turns on the 24-hour hand in analog mode.
     */
    public static int bezelSelection = 4;
    /**
     * In digital mode, 0 shows the digital stopwatch and keeps the stopwatch tap zone live; 1
     * shows the pill complication and routes taps inside it to its tap action.
     */
    public static int complicationMode = 0;
    private static final int PILL_COMPLICATION_ID = 0;
    /**
     * Bezel rotation in degrees, measured clockwise from 12 o'clock and negative for taps on the
     * left half, so it lies between -180 and 180. bezelTouchEvent sets it and drawBezel applies
     * it.
     */
    public static float bezelAngle = 0;
    // Returns the id for a complication location, or -1 if the location is not supported.
    static int getComplicationId(
            DigitalWatchFaceWearableConfigActivity.ComplicationLocation complicationLocation) {
        switch (complicationLocation) {
            case PILL:
                return PILL_COMPLICATION_ID;
            default:
                return -1;
        }
    }

    // Id for complications we want to activate/deactivate on tap events.
    private static final int[] COMPLICATION_IDS = {PILL_COMPLICATION_ID};

    // Pill supported types.
    private static final int[][] COMPLICATION_SUPPORTED_TYPES = {
            {
                    ComplicationData.TYPE_RANGED_VALUE,
                    ComplicationData.TYPE_ICON,
                    ComplicationData.TYPE_SHORT_TEXT,
                    ComplicationData.TYPE_SMALL_IMAGE,
                    ComplicationData.TYPE_LONG_TEXT,
                    ComplicationData.TYPE_LARGE_IMAGE
            }
    };

    // Complications
    private SparseArray<ComplicationDrawable> mComplicationDrawableSparseArray;
    /**
     * Latest data per complication id, kept so a tap can check whether the complication is active
     * and read its tap action; the drawable array above is what actually gets painted.
     */
    private SparseArray<android.support.wearable.complications.ComplicationData> mActiveComplicationDataSparseArray;

    // Returns all complication ids.
    static int[] getComplicationIds() {
        // Hands out the array itself rather than a copy, so a caller writing into it would change
        // the ids this service draws and activates.
        return COMPLICATION_IDS;
    }


    // Returns the complication types supported by a location.
    static int[] getSupportedComplicationTypes(
            DigitalWatchFaceWearableConfigActivity.ComplicationLocation complicationLocation) {
        switch (complicationLocation) {
            case PILL:
                return COMPLICATION_SUPPORTED_TYPES[0];
            default:
                // Any location other than PILL gets an empty array rather than null.
                return new int[] {};
        }
    }



    @Override
    public Engine onCreateEngine() {
        // Each call builds a new Engine; drawing state lives in the engine, while settings stay in
        // the static fields above and are shared between engines.
        return new Engine();
    }

    /**
     * Pixel offset of the hand shadows, down and right. The minute shadow uses 1.5 times and the
     * second shadow twice this, so with the 2 px base the hour, minute and second shadows sit 2, 3
     * and 4 px away.
     */
    private static final float shadowDistanceX = 2f;
    private static final float shadowDistanceY = 2f;

    /**
     * Draws the face and handles taps, config, steps and messaging. It is itself the connection
     * listener of mGoogleApiClient and the callback for the daily step total read.
     */
    public class Engine extends CanvasWatchFaceService.Engine implements DataApi.DataListener, GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, ResultCallback<DailyTotalResult> {
        /**
         * Matrices are rebuilt on every frame from the current time, so they hold no state between
         * frames.
         */
        Matrix hourShadowMatrix;
        Matrix minuteShadowMatrix;
        Matrix secondShadowMatrix;
        Matrix timezoneHandShadowMatrix;
        Matrix bezelMatrix;
        Matrix timezoneHandMatrix;
        Matrix hourMatrix, minuteMatrix, secondMatrix;
        Matrix rightStopwatchMatrix,leftStopwatchMatrix,centerStopwatchMatrix;
        /**
         * Source bitmaps, decoded once in onCreate. The Scaled copies below are built from them in
         * onDraw and rebuilt only when the surface size changes.
         */
        Bitmap secondHandShadow, minuteHandShadow, hourHandShadow, secondHand, minuteHand, hourHand, face, faceAmbient, bezelCover,
                minuteHandAmbient, hourHandAmbient, timeTicks, analogStopwatch,
                stopwatchMinorHand, stopwatchMinorHandShadow, stopwatchMajorHand, stopwatchMajorHandShadow,
                timezoneHandShadow, timezoneHand, compassBezel, timezoneBezel, timerBezel, stopwatchBezel;
        Bitmap secondHandShadowScaled, minuteHandShadowScaled, hourHandShadowScaled, secondHandScaled, minuteHandScaled, hourHandScaled,
                faceScaled,faceAmbientScaled, bezelCoverScaled,
                minuteHandAmbientScaled, hourHandAmbientScaled, timeTicksScaled, analogStopwatchScaled,
                stopwatchMinorHandScaled, stopwatchMinorHandShadowScaled, stopwatchMajorHandScaled, stopwatchMajorHandShadowScaled,
                timezoneHandShadowScaled, timezoneHandScaled, compassBezelScaled, timezoneBezelScaled, timerBezelScaled, stopwatchBezelScaled;
        /**
         * setfil adds bitmap filtering to every bitmap draw so rotated and scaled hands are
         * smoothed; remfil clears that flag again at the end of onDraw.
         */
        PaintFlagsDrawFilter setfil, remfil;
        /**
         * Calendar time for the hands and the digital text, set from System.currentTimeMillis at
         * the start of each onDraw.
         */
        Time mTime;
        Paint mMinutePaint, mHourPaint;
        private Paint mSecondPaint, textPaint, timePaint, secondsPaint, stopwatchPaint, modePaint, ambientTimePaint;
        Calendar calendar;
        long time;
        /**
         * millis is the millisecond part of the current second, used to move the hands between
         * whole seconds. wearBat holds the watch battery percentage from getBatteryPercentage.
         */
        int millis, wearBat = 0;
        private int mChinSize;
        String wearBatteryString = "";
        int counter = 0, counter2 = 0;
        /**
         * Set in onDestroy and read by the DataRefresh thread; volatile so that thread sees the
         * change and leaves its loops.
         */
        volatile boolean ended = false;
        private boolean mIsRound, mRegisteredTimeZoneReceiver;
        boolean mLowBitAmbient;
        private boolean mBurnInProtection;
        /**
         * sizeW and sizeH hold the size of the last drawn frame. The tap tests scale their zones
         * from them, so they are 0 until the first onDraw.
         */
        int sizeW = 0, sizeH = 0, panelColorX = panelColorInit;
        /**
         * True while a daily step-total read is outstanding; keeps getTotalSteps from issuing a
         * second request before onResult clears it.
         */
        private boolean mStepsRequested = false;
        /**
         * refreshTrigger limits apiClient connect attempts to one per visible, interactive
         * stretch. ambient mirrors the last ambient state. startTrigger makes the config load run
         * only on the first fitness connection. started makes onDraw size the text paints once.
         */
        boolean refreshTrigger = false, ambient = false, startTrigger = true, started = true;
        /**
         * textColorX and the panel selection copies are per-engine copies of the static settings,
         * compared with them in onDraw and checkSync. mode 0 is the analog face and 1 the digital
         * one.
         */
        int textColorX = textColorInit, panelSelectionLeftX = panelSelectionLeft, panelSelectionRightX = panelSelectionRight, tempC = 0, tempF = 0, mode = 0;
        /**
         * Phone battery text shown for panel code 5; it stays "--" until MessageReceiver receives
         * a value.
         */
        String phoneBat = "--";
        /**
         * Latest daily step total from onResult; 0 until the first successful read.
         */
        private int mStepsTotal = 0;
        Node mNode;
        private boolean stopwatchRunning = false;
        MessageReceiver messageReceiver;
        LocalBroadcastManager broadcast;
        /**
         * dataTimer is 8 minutes in ms (480000). dataCount is the progress of DataRefresh's
         * current wait; onVisibilityChanged jumps it to dataTimer to end that wait.
         */
        long dataCount = 0, dataTimer = 1000*60*8, t = System.currentTimeMillis();

        //WEARABLE API CLIENT
        GoogleApiClient apiClient = new GoogleApiClient.Builder(AnalogWatchFaceService.this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override  // ConnectionCallbacks
                    public void onConnected(Bundle connectionHint) {
                        Wearable.DataApi.addListener(mGoogleApiClient, Engine.this);
                        // Runs the capability lookup on a new thread, because setupMessageNode3
                        // blocks on await and must not block the thread delivering this callback.
                        new SendMessage3Thread().start();
                        Log.d(null, "CONNECTION ACTIVATED");
                        Log.d(null, "onConnected: " + connectionHint);
                    }
                    @Override  // ConnectionCallbacks
                    public void onConnectionSuspended(int cause) {
                        Log.d(null, "onConnectionSuspended: " + cause);
                    }
                })
                .addApi(Wearable.API)
                .build();

        //GOOGLE FIT API CLIENT
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(AnalogWatchFaceService.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.RECORDING_API)
                .useDefaultAccount()
                .build();

        /**
         * Reads the sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver, which
         * returns the last battery intent without subscribing to later ones. The percentage is
         * level over scale, truncated: level 45 with scale 100 gives 0.45, then 45 and "45%".
         */
        private void getBatteryPercentage() {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, iFilter);

            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Casting scale to float keeps the division from truncating to 0 whenever level is
            // below scale.
            float batteryPct = level / (float) scale;
            wearBat = (int) (batteryPct * 100);
            wearBatteryString = String.valueOf(wearBat) + "%";
        }

        static final int MSG_UPDATE_TIME = 0;
        /**
         * Path 3 is sent through apiClient and path 5 through mGoogleApiClient. The capability
         * name selects which reachable nodes may receive them.
         */
        private static final String HELLO_WORLD_WEAR_PATH_5 = "/hello-wear-5";
        private static final String HELLO_WORLD_WEAR_PATH_3 = "/hello-wear-3";
        private static final String VOICE_TRANSCRIPTION_CAPABILITY_NAME = "voice_transcription";

        /**
         * Drives the animation. Each MSG_UPDATE_TIME redraws and, while the face is visible and
         * interactive, posts the next message for the next 17 ms boundary of wall-clock time.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns frames to multiples of 17 ms, about 59 per second. A timeMs
                            // remainder of 5 gives a 12 ms delay, and a remainder of 0 gives a
                            // full 17 ms, so the delay is never 0.
                            long delayMs = 17 - (timeMs % 17);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };
        /**
         * Switches mTime to the zone named in the intent's "time-zone" extra, so the digital text
         * follows zone changes while the receiver is registered.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
                time = System.currentTimeMillis();
            }
        };

        /**
         * Removes any pending frame first, so repeated calls never leave two self-reposting chains
         * running, then starts one chain if the face should animate.
         */
        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Animation runs only while the face is visible and not ambient; in ambient mode
         * onTimeTick triggers the redraw instead.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        /**
         * Draws every complication in COMPLICATION_IDS at the given time. Each id must have a
         * drawable in mComplicationDrawableSparseArray, which initializeComplications provides for
         * the pill.
         */
        private void drawComplications(Canvas canvas, long currentTimeMillis) {
            int complicationId;
            ComplicationDrawable complicationDrawable;

            for (int i = 0; i < COMPLICATION_IDS.length; i++) {
                complicationId = COMPLICATION_IDS[i];
                complicationDrawable = mComplicationDrawableSparseArray.get(complicationId);

                complicationDrawable.draw(canvas, currentTimeMillis);
            }
        }

        // GoogleApiClient.ConnectionCallbacks
        //GOOGLE FIT CALLBACK
        @Override
        public void onConnected(Bundle bundle) {
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            if (startTrigger) {
                startTrigger = false;
                updateConfigDataItemAndUiOnStartup();
            }
            mStepsRequested = false;
            subscribeToSteps();
            getTotalSteps();
            Log.d(null, "CONNECTION ACTIVATED");
        }

        /**
         * Loads the stored config, fills in defaults for missing keys, writes the completed map
         * back, and then applies it to the static settings. All three steps run in the fetch
         * callback, so they happen in that order.
         */
        private void updateConfigDataItemAndUiOnStartup() {
            DigitalWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new DigitalWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            DigitalWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);
                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        /**
         * Defaults match the initial values of the static fields: left panel weekday (1), right
         * panel day of month (2), timezone bezel (4), digital stopwatch (0), all toggles off, and
         * the initial colors.
         */
        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            addIntKeyIfMissing(config, "LEFT_SELECTION", 1);
            addIntKeyIfMissing(config, "RIGHT_SELECTION", 2);
            addIntKeyIfMissing(config, "BEZEL_SELECTION", 4);
            addIntKeyIfMissing(config, "COMP_MODE", 0);
            addBooleanKeyIfMissing(config, "UPDATE_TOGGLE", false);
            addBooleanKeyIfMissing(config, "TEMP_TOGGLE", false);
            addColorKeyIfMissing(config, "PANEL_COLOR", panelColorInit);
            addColorKeyIfMissing(config, "TEXT_COLOR", textColorInit);
            addBooleanKeyIfMissing(config, "BEZEL_TOGGLE", false);
            addBooleanKeyIfMissing(config, "HOUR_TOGGLE", false);
            addBooleanKeyIfMissing(config, "MODE_ICON_TOGGLE", false);
            addBooleanKeyIfMissing(config, "STOPWATCH_TOGGLE", false);


        }

        private void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        private void addBooleanKeyIfMissing(DataMap config, String key, boolean bool) {
            if (!config.containsKey(key)) {
                config.putBoolean(key, bool);
            }
        }

        /**
         * Colors are stored as packed ARGB ints, so this does the same put as addIntKeyIfMissing.
         */
        private void addColorKeyIfMissing(DataMap config, String key, int color) {
            if (!config.containsKey(key)) {
                config.putInt(key, color);
            }
        }

        /**
         * Walks every key in the map and routes it by name to the updater that writes the matching
         * static setting. Keys no updater knows end in updateBooleanKey, which logs them and
         * returns false.
         */
        private void updateUiForConfigDataMap(final DataMap config) {
            Set<String> keys = config.keySet();
            for (String key : keys) {
                Log.d(null, "KEYLIST: " + key);

                if (!config.containsKey(key)) {
                    continue;
                }
                // Guards the equals calls below against a null key.
                if(key != null){
                    if(key.equals("LEFT_SELECTION")){
                        updateLeftSelection(key,config.getInt(key));
                    }
                    if(key.equals("BEZEL_SELECTION")){
                        updateBezelSelection(key,config.getInt(key));
                    }
                    if(key.equals("COMP_MODE")){
                        updateComplicationMode(key,config.getInt(key));
                    }
                    if(key.equals("PANEL_COLOR")){
                        updatePanelColor(key, config.getInt(key));

                    }
                    if(key.equals("TEXT_COLOR")){
                        updateTextColor(key, config.getInt(key));
                    }
                    if(key.equals("RIGHT_SELECTION")){
                        updateRightSelection(key, config.getInt(key));
                        continue;
                    }
                    updateBooleanKey(key, config.getBoolean(key));
                }

            }
        }

        /**
         * Maps each of the six boolean config keys to its static setter and returns true. Any
         * other name is logged and gives false.
         */
        private boolean updateBooleanKey(String key, boolean value) {
            if(key.equals("UPDATE_TOGGLE")){
                setAutomaticUpdates(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else if(key.equals("TEMP_TOGGLE")){
                setTempToggle(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else if(key.equals("BEZEL_TOGGLE")){
                setToggleBezelTouch(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else if(key.equals("STOPWATCH_TOGGLE")){
                setToggleStopwatchTouch(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else if(key.equals("HOUR_TOGGLE")){
                setIs24H(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else if(key.equals("MODE_ICON_TOGGLE")){
                setToggleModeIcon(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        /**
         * Each of these updaters checks the key again and returns false for any other name, so it
         * can be called with an arbitrary key.
         */
        private boolean updateLeftSelection(String key, int value) {
            if (key.equals("LEFT_SELECTION")) {
                setPanelSelectionLeft(value);
                Log.w(null, "setting LEFT_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        private boolean updateRightSelection(String key, int value) {
            if (key.equals("RIGHT_SELECTION")) {
                setPanelSelectionRight(value);
                Log.w(null, "setting RIGHT_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        private boolean updatePanelColor(String key, int value) {
            if (key.equals("PANEL_COLOR")) {
                setPanelColor(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        private boolean updateTextColor(String key, int value) {
            if (key.equals("TEXT_COLOR")) {
                setTextColor(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        private boolean updateBezelSelection(String key, int value) {
            if (key.equals("BEZEL_SELECTION")) {
                setBezelSelection(value);
                Log.w(null, "setting RIGHT_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        private boolean updateComplicationMode(String key, int value) {
            if (key.equals("COMP_MODE")) {
                setComplicationMode(value);
                Log.w(null, "setting RIGHT_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + key);
                return false;
            }
            return true;
        }

        /**
         * These setters write static fields, so a change reaches every engine and appears on the
         * next onDraw, which reads or copies them.
         */
        private void setPanelSelectionLeft(int left) {
            AnalogWatchFaceService.panelSelectionLeft = left;
        }

        private void setPanelSelectionRight(int right) {
            AnalogWatchFaceService.panelSelectionRight = right;
        }

        private void setBezelSelection(int selection) {
            AnalogWatchFaceService.bezelSelection = selection;
        }

        private void setComplicationMode(int selection) {
            AnalogWatchFaceService.complicationMode = selection;
        }

        private void setPanelColor(int color) {
            AnalogWatchFaceService.panelColor = color;
        }
        private void setTextColor(int color) {
            AnalogWatchFaceService.textColor = color;
        }

        private void setAutomaticUpdates(boolean bool) {
            AnalogWatchFaceService.automaticUpdates = bool;
        }

        private void setToggleBezelTouch(boolean bool) {
            AnalogWatchFaceService.ToggleBezelTouch = bool;
        }

        private void setToggleStopwatchTouch(boolean bool) {
            AnalogWatchFaceService.ToggleStopwatchTouch = bool;
        }

        private void setIs24H(boolean bool) {
            AnalogWatchFaceService.is24H = bool;
        }

        private void setToggleModeIcon(boolean bool) {
            AnalogWatchFaceService.toggleModeIcon = bool;
        }

        private void setTempToggle(boolean bool) {
            AnalogWatchFaceService.tempToggle = bool;
        }

        /**
         * Sets the style (variable card peek, system time hidden, taps delivered to onTapCommand),
         * decodes every bitmap once, and builds the paints. onDraw rescales the paints on the
         * first frame. Finally it starts the local-broadcast receiver and the DataRefresh thread.
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogWatchFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .setAcceptsTapEvents(true)
                    .build());
            setfil = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
            remfil = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);
            getBatteryPercentage();
            Resources resources = AnalogWatchFaceService.this.getResources();
            // Each drawable is cast to BitmapDrawable. The raw bitmaps are kept unscaled here and
            // sized to the surface in onDraw.
            Drawable drawable = resources.getDrawable(R.drawable.face);
            face = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.bezelcover);
            bezelCover = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.compassbezel);
            compassBezel = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.timezonebezel);
            timezoneBezel = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.timerbezel);
            timerBezel = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.stopwatchbezel);
            stopwatchBezel = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.faceambient);
            faceAmbient = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.secondhandshadow);
            secondHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.secondhand);
            secondHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.minutehandshadow);
            minuteHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.minutehandambient);
            minuteHandAmbient = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.minutehand);
            minuteHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.hourhandshadow);
            hourHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.hourhandambient);
            hourHandAmbient = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.hourhand);
            hourHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.timezonehandshadow);
            timezoneHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.timezonehand);
            timezoneHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.stopwatchmajorhandshadow);
            stopwatchMajorHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.stopwatchmajorhand);
            stopwatchMajorHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.stopwatchminorhandshadow);
            stopwatchMinorHandShadow = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.stopwatchminorhand);
            stopwatchMinorHand = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.timeticks);
            timeTicks = ((BitmapDrawable) drawable).getBitmap();
            drawable = resources.getDrawable(R.drawable.analogstopwatch);
            analogStopwatch = ((BitmapDrawable) drawable).getBitmap();
            mHourPaint = new Paint();
            mHourPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mMinutePaint = new Paint();
            mMinutePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mSecondPaint = new Paint();
            mSecondPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint = new Paint();
            // The panel text stays black. The mode, time, seconds and stopwatch paints take the
            // configured text color, and onDraw recolors them when it changes.
            textPaint.setARGB(255, 0, 0, 0);
            textPaint.setTextSize(13);
            textPaint.setAntiAlias(true);
            modePaint = new Paint();
            modePaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
            modePaint.setTextSize(24);
            modePaint.setAntiAlias(true);
            modePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            timePaint = new Paint();
            timePaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
            timePaint.setTextSize(50);
            timePaint.setAntiAlias(true);
            timePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // The ambient time paint is always white, whatever text color is configured.
            ambientTimePaint = new Paint();
            ambientTimePaint.setARGB(255, 255, 255, 255);
            ambientTimePaint.setTextSize(50);
            ambientTimePaint.setAntiAlias(true);
            ambientTimePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            secondsPaint = new Paint();
            secondsPaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
            secondsPaint.setTextSize(20);
            secondsPaint.setAntiAlias(true);
            secondsPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            stopwatchPaint = new Paint();
            stopwatchPaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
            stopwatchPaint.setTextSize(24);
            stopwatchPaint.setAntiAlias(true);
            calendar = Calendar.getInstance();
            // Runs here so the drawable array exists before onSurfaceChanged and
            // onAmbientModeChanged look up the pill drawable, which they do without a null check.
            initializeComplications();
            mTime = new Time();
            // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
            // MessageReceiver parses those ACTION_SEND broadcasts for the phone battery text.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SEND);
            messageReceiver = new MessageReceiver();
            broadcast = LocalBroadcastManager.getInstance(AnalogWatchFaceService.this);
            broadcast.registerReceiver(messageReceiver, filter);


            // Started once per engine; it loops until onDestroy sets ended.
            new DataRefresh().start();
        }


        /**
         * Loads the pill style drawable, gives it the application context, stores it under
         * PILL_COMPLICATION_ID, and tells the system which ids this face takes data for.
         */
        private void initializeComplications() {
            mActiveComplicationDataSparseArray = new SparseArray<>(COMPLICATION_IDS.length);

            ComplicationDrawable complicationDrawable =
                    (ComplicationDrawable) getDrawable(R.drawable.custom_complication_styles);
            complicationDrawable.setContext(getApplicationContext());


            mComplicationDrawableSparseArray = new SparseArray<>(COMPLICATION_IDS.length);

            // Adds new complications to a SparseArray to simplify setting styles and ambient
            // properties for all complications, i.e., iterate over them all.
            mComplicationDrawableSparseArray.put(PILL_COMPLICATION_ID, complicationDrawable);

            setActiveComplications(COMPLICATION_IDS);
        }
        @Override
        public void onComplicationDataUpdate(int complicationId, android.support.wearable.complications.ComplicationData complicationData) {
            // Adds/updates active complication data in the array.
            mActiveComplicationDataSparseArray.put(complicationId, complicationData);

            // Updates correct ComplicationDrawable with updated data.
            ComplicationDrawable complicationDrawable =
                    mComplicationDrawableSparseArray.get(complicationId);
            complicationDrawable.setComplicationData(complicationData);

            // Redraws at once, so new data shows even when no animation frame is due, as in
            // ambient mode.
            invalidate();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Low-bit ambient makes onAmbientModeChanged turn antialiasing off for the hand
            // paints; the burn-in flag is only stored.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }
        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }
        /**
         * Decides whether connecting apiClient is worthwhile. The answer is true when either panel
         * shows code 5, 7, 8, 9 or 10, or when a panel's engine copy differs from the static
         * setting, that is, when a selection changed since the last frame. Left 1 with right 5
         * gives true; left 1 with right 2 and both copies current gives false.
         */
        private boolean checkSync(){
            boolean sync = false;
            switch(panelSelectionLeftX){
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                    sync = true;
                    break;
                default:
                    switch(panelSelectionRightX){
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            sync = true;
                            break;
                        default:
                            if((panelSelectionLeftX != panelSelectionLeft)||(panelSelectionRightX != panelSelectionRight)){
                                sync = true;
                            }
                            break;

                    }
                    break;

            }
            return sync;
        }
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            AppBrain.init(context);
            ambient = inAmbientMode;
            getBatteryPercentage();
            if (mGoogleApiClient.isConnected()) {
                getTotalSteps();
            }
            if(!inAmbientMode){
                if(!refreshTrigger){
                    if (!apiClient.isConnected() && !apiClient.isConnecting() &&(checkSync())) {
                        apiClient.connect();
                    }
                }
                refreshTrigger = true;

            }else{
                refreshTrigger = false;
            }


            // On low-bit ambient screens antialiasing of the hand paints is off while ambient and
            // back on when interactive.
            if (mLowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                mHourPaint.setAntiAlias(antiAlias);
                mMinutePaint.setAntiAlias(antiAlias);
                mSecondPaint.setAntiAlias(antiAlias);
            }
            int complicationId;
            ComplicationDrawable complicationDrawable;

            for (int i = 0; i < COMPLICATION_IDS.length; i++) {
                complicationId = COMPLICATION_IDS[i];
                complicationDrawable = mComplicationDrawableSparseArray.get(complicationId);

                // Passes the ambient state to each complication drawable so it uses its ambient
                // style.
                complicationDrawable.setInAmbientMode(ambient);
            }

            invalidate();
            updateTimer();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Rect pillBounds =
                    new Rect(
                            Math.round(width * 250 / 1000F),
                            Math.round(height * 585 / 1000F),
                            Math.round(width * 750 / 1000F),
                            Math.round(height * 750 / 1000F));
            ComplicationDrawable complicationDrawable =
                    mComplicationDrawableSparseArray.get(PILL_COMPLICATION_ID);
            complicationDrawable.setBounds(pillBounds);

            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {

            int xLeftMin;
            int xLeftMax;
            int yLeftMin;
            int yLeftMax;

            int xRightMin;
            int xRightMax;
            int yRightMin;
            int yRightMax;

            switch (tapType) {
                case WatchFaceService.TAP_TYPE_TOUCH:

                    break;

                case WatchFaceService.TAP_TYPE_TOUCH_CANCEL:

                    break;

                case WatchFaceService.TAP_TYPE_TAP:
                    break;

                default:
                    super.onTapCommand(tapType, x, y, eventTime);
                    break;
            }
            if (tapType == TAP_TYPE_TAP) {
                // Left panel box: 26% to 49.2% of the width and 20.2% to 35% of the height; on 400
                // × 400 that is x 104 to 197 and y 81 to 140.
                xLeftMin = Math.round(sizeW * 260 / 1000F);
                xLeftMax = Math.round(sizeW * 492 / 1000F);
                yLeftMin = Math.round(sizeH * 202 / 1000F);
                yLeftMax = Math.round(sizeH * 350 / 1000F);


                // Right panel box: 50.8% to 74% of the width and 20.2% to 27.5% of the height; on
                // 400 × 400 that is x 203 to 296 and y 81 to 110.
                xRightMin = Math.round(sizeW * 508 / 1000F);
                xRightMax = Math.round(sizeW * 740 / 1000F);
                yRightMin = Math.round(sizeH * 202 / 1000F);
                yRightMax = Math.round(sizeH * 275 / 1000F);
                if ((x >= xLeftMin) && (x <= xLeftMax) && (y >= yLeftMin) && (y <= yLeftMax)) {

                    leftTouchEvent();
                } else if ((x >= xRightMin) && (x <= xRightMax) && (y >= yRightMin) && (y <= yRightMax)) {
                    rightTouchEvent();
                } else if(modeTouch(x,y)){
                    shiftModeState();
                } else if(stopwatchTouch(x,y) && (complicationMode == 0 || mode==0)){
                    shiftStopwatchState();
                } else if (calcBezelTouch(x, y)){
                    bezelTouchEvent(x,y);
                }
                // Independent of the chain above: in digital mode with complications on, a tap
                // inside the pill bounds also runs the pill's tap action.
                if(mode==1&&complicationMode==1){
                    int tappedComplicationId = getTappedComplicationId(x, y);
                    if (tappedComplicationId != -1) {
                        onComplicationTap(tappedComplicationId);
                    }
                }
            }
        }
        /**
         * Finds the angle between the center-to-tap vector and the vector pointing straight up, as
         * the acos of their dot product over the product of their lengths, and negates it for taps
         * left of center. On 400 × 400, a tap at (300, 200) gives 90, (100, 200) gives -90 and
         * (200, 380) gives 180. It is called only after calcBezelTouch, whose distance test keeps
         * out a tap at the exact center, where both lengths would be zero.
         */
        private void bezelTouchEvent(int x, int y){

            double opposite = x - (sizeW/2.0);
            double adjacent = y - (sizeH/2.0);
            double angleInRadians = Math.acos(((opposite * 0.0) + (adjacent*((sizeH/2.0)*-1.0))) / (Math.sqrt(Math.pow(opposite,2.0)+Math.pow(adjacent,2.0)) * (Math.sqrt(Math.pow(0.0,2.0)+Math.pow((sizeH/2.0)*-1.0,2.0)))));
            double angleInDegrees = Math.toDegrees(angleInRadians);
            if(opposite < 0){
                angleInDegrees *= -1.0;
            }
            bezelAngle = (float)angleInDegrees;
        }
        /**
         * Treats a tap as a bezel tap when its distance from the center reaches a limit scaled
         * from 32% of the surface size. For a square surface the limit is 0.32 × width, so on 400
         * × 400 any tap 128 px or more from the center counts, unless ToggleBezelTouch is set.
         */
        private boolean calcBezelTouch(int x, int y){
            double touchDistance = 0.0;
            double bezelDistance = 0.0;
            double opposite = (x - (sizeW/2.0));
            double adjacent = (y - (sizeH/2.0));
            double opposite2 = (sizeW - (sizeW/2.0));
            double adjacent2 = (sizeH - (sizeH/2.0));
            touchDistance = Math.sqrt((opposite * opposite) + (adjacent * adjacent));
            bezelDistance = Math.sqrt((opposite2 * opposite2) + (adjacent2 * adjacent2));
            // Without a valid distance the touch can never reach the bezel.
            double bezelLimit = touchDistance + 1.0;
            if((touchDistance > 0.0)&&(bezelDistance>0.0)){
                opposite = sizeW * 0.32 * (opposite2/bezelDistance);
                adjacent = sizeH * 0.32 * (adjacent2/bezelDistance);
                bezelLimit = Math.sqrt((opposite * opposite) + (adjacent * adjacent));
            }
            if((touchDistance >= bezelLimit) && !(ToggleBezelTouch)){
                return true;
            }
            return false;
        }
        /**
         * Box around the center subdial: 36.9% to 63.1% of the width and 56.4% to 82.6% of the
         * height, about x 148 to 252 and y 226 to 330 on 400 × 400. ToggleStopwatchTouch turns it
         * off.
         */
        private boolean stopwatchTouch(int x, int y){
            boolean bool = false;

            float leftLimit = sizeW * .369F;
            float rightLimit = sizeW * .631F;
            float upLimit = sizeH * .564F;
            float downLimit = sizeH * .826F;

            if((x >= leftLimit)&&(x <= rightLimit && y >= upLimit) && (y <= downLimit) && !(ToggleStopwatchTouch)){
                bool = true;
            }

            return bool;
        }
        /**
         * Box around the "M" label: 60% to 80% of the width and 28% to 46% of the height. It has
         * no disable toggle, and it stays live even when toggleModeIcon hides the label.
         */
        private boolean modeTouch(int x, int y){
            boolean bool = false;

            float leftLimit = sizeW * .6F;
            float rightLimit = sizeW * .8F;
            float upLimit = sizeH * .28F;
            float downLimit = sizeH * .46F;

            if((x >= leftLimit)&&(x <= rightLimit && y >= upLimit) && (y <= downLimit) ){
                bool = true;
            }

            return bool;
        }
        /**
         * Each tap advances the cycle. 0→1 records the start time and clears the end, 1→2 freezes
         * the end at the current time, and 2→0 clears both. stopwatchRunning is true only in state
         * 1.
         */
        private void shiftStopwatchState(){
            if(stopwatchState==0){
                stopwatchState = 1;
                stopwatchTime = System.currentTimeMillis();
                stopwatchTimeEnd = 0;
                stopwatchRunning = true;
                Log.d("COURSER", "STATE TRIGGER TO 1");
            } else if(stopwatchState==1){
                stopwatchState = 2;
                stopwatchTimeEnd = System.currentTimeMillis();
                stopwatchRunning = false;
                Log.d("COURSER", "STATE TRIGGER TO 2");
            } else if(stopwatchState==2){
                stopwatchState = 0;
                stopwatchTime = 0;
                stopwatchTimeEnd = 0;
                stopwatchRunning = false;
                Log.d("COURSER", "STATE TRIGGER TO 0");
            }

        }
        /**
         * Toggles analog (0) and digital (1); any other value is left unchanged.
         */
        private void shiftModeState(){
            if(mode == 0){
                mode = 1;
            }
            else if(mode == 1){
                mode = 0;
            }
        }
        /**
         * Panels showing the weekday, day or month open the calendar app. FLAG_ACTIVITY_NEW_TASK
         * is required because the start comes from a service rather than an activity. Other panel
         * codes ignore the tap.
         */
        private void leftTouchEvent() {
            if ((panelSelectionLeftX == 1) ||(panelSelectionLeftX == 2)||(panelSelectionLeftX == 3)) { //DISPLAYS REQ TOUCH EVENTS
                //INTENT LAUNCHES CALENDAR
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AnalogWatchFaceService.this.startActivity(intent);
            }
        }

        /**
         * Same rule as leftTouchEvent, driven by the right panel's code.
         */
        private void rightTouchEvent() {
            if ((panelSelectionRightX == 1) || (panelSelectionRightX == 2)||(panelSelectionRightX == 3)) { //DISPLAYS REQ TOUCH EVENTS
                //INTENT LAUNCHES CALENDAR
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AnalogWatchFaceService.this.startActivity(intent);
            }
        }

        /**
         * Builds a step-count view intent covering local midnight today up to now; at 14:30 the
         * range spans the last 14.5 hours.
         */
        private void openFitActivity(){
            Calendar cal = Calendar.getInstance();
            Date now = new Date();
            cal.setTime(now);
            long endTime = cal.getTimeInMillis();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long startTime = cal.getTimeInMillis();

            Intent intent = new HistoryApi.ViewIntentBuilder(context, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                    .build();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AnalogWatchFaceService.this.startActivity(intent);
        }
        /**
         * Two-digit day of month, so the 7th gives "07" and the 23rd gives "23". Like the two
         * methods below, it replaces the calendar field with a fresh instance.
         */
        private String getDayOfMonth(){
            String day = "";
            calendar = Calendar.getInstance();
            int dayDate = calendar.get(Calendar.DAY_OF_MONTH);
            if (dayDate < 10) {
                day += "0";
            }
            day += dayDate;
            return day;
        }
        /**
         * Three-letter upper-case weekday taken from a fresh Calendar in the default zone.
         */
        private String getWeekday(){
            String day = "";
            calendar = Calendar.getInstance();
            int dayDate = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayDate == Calendar.SUNDAY) {
                day = "SUN";
            } else if (dayDate == Calendar.MONDAY) {
                day = "MON";
            } else if (dayDate == Calendar.TUESDAY) {
                day = "TUE";
            } else if (dayDate == Calendar.WEDNESDAY) {
                day = "WED";
            } else if (dayDate == Calendar.THURSDAY) {
                day = "THU";
            } else if (dayDate == Calendar.FRIDAY) {
                day = "FRI";
            } else if (dayDate == Calendar.SATURDAY) {
                day = "SAT";
            }
            return day;
        }
        private String getMonth(){
            String day = "";
            calendar = Calendar.getInstance();
            // Calendar months run from JANUARY (0) to DECEMBER (11), and each maps to its
            // three-letter upper-case name.
            int dayDate = calendar.get(Calendar.MONTH);
            if (dayDate == Calendar.JANUARY) {
                day = "JAN";
            } else if (dayDate == Calendar.FEBRUARY) {
                day = "FEB";
            } else if (dayDate == Calendar.MARCH) {
                day = "MAR";
            } else if (dayDate == Calendar.APRIL) {
                day = "APR";
            } else if (dayDate == Calendar.MAY) {
                day = "MAY";
            } else if (dayDate == Calendar.JUNE) {
                day = "JUN";
            } else if (dayDate == Calendar.JULY) {
                day = "JUL";
            } else if (dayDate == Calendar.AUGUST) {
                day = "AUG";
            } else if (dayDate == Calendar.SEPTEMBER) {
                day = "SEP";
            } else if (dayDate == Calendar.OCTOBER) {
                day = "OCT";
            } else if (dayDate == Calendar.NOVEMBER) {
                day = "NOV";
            } else if (dayDate == Calendar.DECEMBER) {
                day = "DEC";
            }
            return day;
        }
        /**
         * Counts above 10000 are shown in whole thousands, truncated: 12345 gives "12K" and 10999
         * gives "10K", while exactly 10000 prints "10000".
         */
        private String getSteps(){
            String printedSteps = ""; //takes number of steps and displays abbreviated form in printedSteps
            if (mStepsTotal > 10000) {
                printedSteps += mStepsTotal / 1000 + "K";
            } else {
                printedSteps = String.valueOf(mStepsTotal);
            }
            return printedSteps;
        }

        /**
         * Maps the left panel code to its text. Codes 6, 8, 9 and 10, like any unknown code, show
         * "-".
         */
        private String getLeftString() {
            String text = "-";
            switch (panelSelectionLeftX) {
                case 1:
                    text = getWeekday();
                    break;
                case 2:
                    text = getDayOfMonth();
                    break;
                case 3:
                    text = getMonth();
                    break;
                case 4:
                    text = wearBatteryString;
                    break;
                case 5:
                    text = phoneBat;
                    break;
                case 7:
                   text = getSteps();
                    break;
                default:
                    text = "-";
                    break;
            }
            return text;
        }

        /**
         * Same mapping as getLeftString, read from the right panel's code.
         */
        private String getRightString() {
            String text = "-";
            switch (panelSelectionRightX) {
                case 1:
                    text = getWeekday();
                    break;
                case 2:
                    text = getDayOfMonth();
                    break;
                case 3:
                    text = getMonth();
                    break;
                case 4:
                    text = wearBatteryString;
                    break;
                case 5:
                    text = phoneBat;
                    break;
                case 7:
                    text = getSteps();
                    break;
                default:
                    text = "-";
                    break;
            }
            return text;
        }
        /**
         * Integer arithmetic truncates: 25 °C gives 4500/100 + 32 = 77, and 21 °C gives 3780/100 =
         * 37, plus 32, so 69.
         */
        private int celsiusToFarenheit(int tempCinC){
            return tempCinC * 180 / 100 + 32;
        }
        /**
         * Rounds to the nearest degree: 70 °F gives 38 / 1.8 = 21.1, so 21.
         */
        private int FarenheitToCelsius(int tempFinF){
            return Math.round((tempFinF-32.0f)/1.8f);
        }
        /**
         * In 12-hour mode hours above 12 drop by 12 and midnight shows as 12, so 13:05 gives
         * "1:05" and 0:30 gives "12:30". In 24-hour mode the hour is zero-padded, so 9:07 gives
         * "09:07" and 0:30 gives "00:30". Noon stays "12" in both modes.
         */
        private String getDigitalTime(){
            String text = "";
            int hour = mTime.hour, minute = mTime.minute;
            if(!is24H && hour > 12){
                hour -= 12;
            }
            if (hour < 10 && is24H) {
                text += "0";
            }
            if(hour==0&&!(is24H)){
                text += "12:";
            }else{
                text += hour + ":";
            }
            if (minute < 10) {
                text += "0";
            }

            text += minute;
            return text;
        }
        /**
         * Seconds with a leading colon and zero padding: 5 seconds gives ":05".
         */
        private String getSecondsText(){
            String text = "";
            int second = mTime.second;

            text += ":";
            if(second<10){
                text += "0";
            }
            text += second;

            return text;
        }
        /**
         * Works from the 24-hour field: hours 12 to 23 give "PM" and 0 to 11 give "AM".
         */
        private String getAmPm(){
            String text = "";
            int hour = mTime.hour;

            if(hour >= 12){
                text += "PM";
            } else {
                text += "AM";
            }

            return text;
        }

        @Override
        public void onDraw(Canvas canvas, final Rect bounds) {
            // Copying the static selections here also makes checkSync's changed-selection test
            // false once a frame has been drawn.
            if(panelSelectionLeftX!=panelSelectionLeft){
                panelSelectionLeftX = panelSelectionLeft;
            }
            if(panelSelectionRightX!=panelSelectionRight){
                panelSelectionRightX = panelSelectionRight;
            }
            float hourDeg = 0, minuteDeg = 0, secondsDeg = 0, timezoneDeg = 0;

            // One timestamp per frame feeds both mTime and millis, so every hand in a frame uses
            // the same instant.
            time = System.currentTimeMillis();
            mTime.set(time);
            millis = (int) (time % 1000);


            int width = bounds.width();
            int height = bounds.height();
            // Main hand bitmaps are scaled to 6% of the height wide and full height tall, so their
            // center, the rotation pivot, can sit on the face center. Stopwatch hands are 3% of
            // the width by 20% of the height. On 400 × 400 that is 24 × 400 and 12 × 80.
            int width2 = (int) (bounds.height() * 60 / 1000F);
            int widthS = Math.round(width * .03F);
            int heightS = Math.round(height * .2F);

            // Stored for the tap tests, which run between frames.
            sizeW = width;
            sizeH = height;
            // Text sizes are given for a 400 px tall face and scaled once, on the first frame, to
            // the real height: at 320 px the time text is 50 × 320 / 400 = 40 px.
            if(started){
                started = false;
                textPaint.setTextSize(((sizeH)*13/400F));
                modePaint.setTextSize(((sizeH)*24/400F));
                timePaint.setTextSize(((sizeH)*50/400F));
                ambientTimePaint.setTextSize(((sizeH)*50/400F));
                secondsPaint.setTextSize(((sizeH)*20/400F));
                stopwatchPaint.setTextSize(((sizeH)*24/400F));
            }
            //Bitmaps
            if (bezelCoverScaled == null || bezelCoverScaled.getWidth() != width || bezelCoverScaled.getHeight() != height) {
                bezelCoverScaled = Bitmap.createScaledBitmap(bezelCover, width, height, true);
            }
            if (faceScaled == null || faceScaled.getWidth() != width || faceScaled.getHeight() != height) {
                faceScaled = Bitmap.createScaledBitmap(face, width, height, true);
            }
            if (timeTicksScaled == null || timeTicksScaled.getWidth() != width || timeTicksScaled.getHeight() != height) {
                timeTicksScaled = Bitmap.createScaledBitmap(timeTicks, width, height, true);
            }
            if (analogStopwatchScaled == null || analogStopwatchScaled.getWidth() != width || analogStopwatchScaled.getHeight() != height) {
                analogStopwatchScaled = Bitmap.createScaledBitmap(analogStopwatch, width, height, true);
            }
            if (compassBezelScaled == null || compassBezelScaled.getWidth() != width || compassBezelScaled.getHeight() != height) {
                compassBezelScaled = Bitmap.createScaledBitmap(compassBezel, width, height, true);
            }
            if (timezoneBezelScaled == null || timezoneBezelScaled.getWidth() != width || timezoneBezelScaled.getHeight() != height) {
                timezoneBezelScaled = Bitmap.createScaledBitmap(timezoneBezel, width, height, true);
            }
            if (timerBezelScaled == null || timerBezelScaled.getWidth() != width || timerBezelScaled.getHeight() != height) {
                timerBezelScaled = Bitmap.createScaledBitmap(timerBezel, width, height, true);
            }
            if (stopwatchBezelScaled == null || stopwatchBezelScaled.getWidth() != width || stopwatchBezelScaled.getHeight() != height) {
                stopwatchBezelScaled = Bitmap.createScaledBitmap(stopwatchBezel, width, height, true);
            }
            if (faceAmbientScaled == null || faceAmbientScaled.getWidth() != width || faceAmbientScaled.getHeight() != height) {
                faceAmbientScaled = Bitmap.createScaledBitmap(faceAmbient, width, height, true);
            }
            if (secondHandShadowScaled == null || secondHandShadowScaled.getWidth() != width2 || secondHandShadowScaled.getHeight() != height) {
                secondHandShadowScaled = Bitmap.createScaledBitmap(secondHandShadow, width2, height, true);
            }
            if (secondHandScaled == null || secondHandScaled.getWidth() != width2 || secondHandScaled.getHeight() != height) {
                secondHandScaled = Bitmap.createScaledBitmap(secondHand, width2, height, true);
            }
            if (minuteHandShadowScaled == null || minuteHandShadowScaled.getWidth() != width2 || minuteHandShadowScaled.getHeight() != height) {
                minuteHandShadowScaled = Bitmap.createScaledBitmap(minuteHandShadow, width2, height, true);
            }
            if (minuteHandAmbientScaled == null || minuteHandAmbientScaled.getWidth() != width2 || minuteHandAmbientScaled.getHeight() != height) {
                minuteHandAmbientScaled = Bitmap.createScaledBitmap(minuteHandAmbient, width2, height, true);
            }
            if (minuteHandScaled == null || minuteHandScaled.getWidth() != width2 || minuteHandScaled.getHeight() != height) {
                minuteHandScaled = Bitmap.createScaledBitmap(minuteHand, width2, height, true);
            }
            if (hourHandShadowScaled == null || hourHandShadowScaled.getWidth() != width2 || hourHandShadowScaled.getHeight() != height) {
                hourHandShadowScaled = Bitmap.createScaledBitmap(hourHandShadow, width2, height, true);
            }
            if ((hourHandAmbientScaled == null) || (hourHandAmbientScaled.getWidth() != width2) || (hourHandAmbientScaled.getHeight() != height)) {
                hourHandAmbientScaled = Bitmap.createScaledBitmap(hourHandAmbient, width2, height, true);
            }
            if (hourHandScaled == null || hourHandScaled.getWidth() != width2 || hourHandScaled.getHeight() != height) {
                hourHandScaled = Bitmap.createScaledBitmap(hourHand, width2, height, true);
            }
            if (timezoneHandShadowScaled == null || timezoneHandShadowScaled.getWidth() != width2 || timezoneHandShadowScaled.getHeight() != height) {
                timezoneHandShadowScaled = Bitmap.createScaledBitmap(timezoneHandShadow, width2, height, true);
            }
            if (timezoneHandScaled == null || timezoneHandScaled.getWidth() != width2 || timezoneHandScaled.getHeight() != height) {
                timezoneHandScaled = Bitmap.createScaledBitmap(timezoneHand, width2, height, true);
            }
            if (stopwatchMajorHandShadowScaled == null || stopwatchMajorHandShadowScaled.getWidth() != widthS || stopwatchMajorHandShadowScaled.getHeight() != heightS) {
                stopwatchMajorHandShadowScaled = Bitmap.createScaledBitmap(stopwatchMajorHandShadow, widthS, heightS, true);
            }
            if (stopwatchMajorHandScaled == null || stopwatchMajorHandScaled.getWidth() != widthS || stopwatchMajorHandScaled.getHeight() != heightS) {
                stopwatchMajorHandScaled = Bitmap.createScaledBitmap(stopwatchMajorHand, widthS, heightS, true);
            }
            if (stopwatchMinorHandShadowScaled == null || stopwatchMinorHandShadowScaled.getWidth() != widthS || stopwatchMinorHandShadowScaled.getHeight() != heightS) {
                stopwatchMinorHandShadowScaled = Bitmap.createScaledBitmap(stopwatchMinorHandShadow, widthS, heightS, true);
            }
            if (stopwatchMinorHandScaled == null || stopwatchMinorHandScaled.getWidth() != widthS || stopwatchMinorHandScaled.getHeight() != heightS) {
                stopwatchMinorHandScaled = Bitmap.createScaledBitmap(stopwatchMinorHand, widthS, heightS, true);
            }

            // Recolors the four tinted paints only when the static text color differs from the
            // last one applied; alpha is forced to 255.
            if(textColor != textColorX){
                textColorX = textColor;
                modePaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
                timePaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
                secondsPaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
                stopwatchPaint.setARGB(255, Color.red(textColorX), Color.green(textColorX), Color.blue(textColorX));
            }

            //drawColor
            if (!isInAmbientMode()) {
                canvas.drawColor(panelColor);
            }else{
                canvas.drawRGB(0, 0, 0);
            }
            // Bitmap filtering stays on for all the scaled and rotated bitmaps below and is
            // removed again at the end of onDraw.
            canvas.setDrawFilter(setfil);
            if (!isInAmbientMode()) {
                canvas.drawBitmap(faceScaled, 0, 0, mHourPaint);
            } else {
                canvas.drawBitmap(faceAmbientScaled, 0, 0, mHourPaint);
            }
            // Ticks and the subdial face belong to analog mode only, so the digital mode shows the
            // bare face under its text.
            if (!isInAmbientMode() && mode == 0) {
                canvas.drawBitmap(timeTicksScaled, 0, 0, mHourPaint);
            }
            if (!isInAmbientMode() && mode == 0) {
                canvas.drawBitmap(analogStopwatchScaled, 0, 0, mHourPaint);
            }
            if (!isInAmbientMode() && !toggleModeIcon) {
                drawModeLogo(canvas, width, height);
            }
            if (!isInAmbientMode()) {
                drawBezel(canvas, width, height);
            }
            if (!isInAmbientMode()) {
                // The cover is drawn over the rotated bezel, so the cover stays fixed while the
                // bezel turns.
                canvas.drawBitmap(bezelCoverScaled, 0, 0, mHourPaint);
            }
            if (!isInAmbientMode()) {
                drawStopwatch(canvas, width, height);
            }
            if (!isInAmbientMode()) {
                Rect bound3 = new Rect();
                String str2 = getRightString();
                textPaint.getTextBounds(str2, 0, str2.length(), bound3);
                // Right panel text is centered on 57.7% of the width, and left panel text on
                // 42.4%. The baseline is 23.2% of the height minus half the text height, scaled by
                // 1.15: at 400 px with 10 px tall text that is 92 - 5 = 87, and 87 × 1.15 = 100.
                int x2 = (int) ((int) (0.577 * width) - (bound3.width() / 2.0f));
                int y2 = (int) (0.232 * height);
                float y1 = (y2 - (bound3.height() / 2.0f));
                canvas.drawText(str2, x2, Math.round((y1*115F)/100F), textPaint);

                Rect bound2 = new Rect();
                String str1 = getLeftString();
                textPaint.getTextBounds(str1, 0, str1.length(), bound2);
                x2 = (int) ((int) (0.424 * width) - (bound2.width() / 2.0f));
                y1 = (y2 - (bound2.height() / 2.0f));
                canvas.drawText(str1, x2, Math.round((y1*115F)/100F), textPaint);
            }

            // The digital time is drawn in ambient mode too, switching to the white ambient paint
            // there.
            if(mode ==1){
                drawTimeText(canvas, width, height);
            }

            if(!isInAmbientMode() && mode == 1 && complicationMode == 0){
                drawDigitalStopwatch(canvas, width, height);
            }
            if(!isInAmbientMode() && mode == 1 && complicationMode == 1){
                drawComplications(canvas,  System.currentTimeMillis());
            }
            // 24-hour hand at 15 degrees per hour, so 18:00 points at 270 (9 o'clock) and 06:00 at
            // 90. It shows only with the timezone bezel in analog mode, and never in ambient.
            if((bezelSelection == 4)&&(mode==0)) {
                timezoneHandShadowMatrix = new Matrix();
                double tempD = ((mTime.hour * 3 * 5) + ((mTime.minute * 3 * 5) / 60.0) + ((mTime.second * 3 * 5) / 3600.0) + ((double) millis * 3 * 5 / 3600000));
                timezoneDeg = (float) tempD;
                // Rotation pivots on the bitmap's own center; the translation then moves that
                // center onto the face center plus the shadow offset.
                timezoneHandShadowMatrix.setRotate(timezoneDeg, timezoneHandShadowScaled.getWidth() / 2, timezoneHandShadowScaled.getHeight() / 2);
                timezoneHandShadowMatrix.postTranslate(((width / 2) - (timezoneHandShadowScaled.getWidth() / 2) + shadowDistanceX), (((height / 2) - (timezoneHandShadowScaled.getHeight() / 2)) + shadowDistanceY));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(timezoneHandShadowScaled, timezoneHandShadowMatrix, mHourPaint);
                }
                timezoneHandMatrix = new Matrix();
                timezoneHandMatrix.setRotate(timezoneDeg, timezoneHandScaled.getWidth() / 2, timezoneHandScaled.getHeight() / 2);
                timezoneHandMatrix.postTranslate(((width / 2) - (timezoneHandScaled.getWidth() / 2)), (((height / 2) - (timezoneHandScaled.getHeight() / 2))));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(timezoneHandScaled, timezoneHandMatrix, mHourPaint);
                }
            }
            if(mode==0) {
                hourShadowMatrix = new Matrix();
                // Hour hand: 30 degrees per hour plus 0.5 per minute, 1/120 per second and
                // 1/120000 per ms. The hour field runs 0 to 23, so 15:30 gives 465, the same
                // position as 105. Ambient mode swaps in the ambient bitmap with no shadow.
                double tempD = ((mTime.hour * 6 * 5) + ((mTime.minute * 6 * 5) / 60.0) + ((mTime.second * 6 * 5) / 3600.0) + ((double) millis * 6 * 5 / 3600000));

                hourDeg = (float) tempD;
                hourShadowMatrix.setRotate(hourDeg, hourHandShadowScaled.getWidth() / 2, hourHandShadowScaled.getHeight() / 2);
                hourShadowMatrix.postTranslate(((width / 2) - (hourHandShadowScaled.getWidth() / 2) + shadowDistanceX), (((height / 2) - (hourHandShadowScaled.getHeight() / 2)) + shadowDistanceY));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(hourHandShadowScaled, hourShadowMatrix, mHourPaint);
                }
                hourMatrix = new Matrix();
                tempD = ((mTime.hour * 6 * 5) + ((mTime.minute * 6 * 5) / 60.0) + ((mTime.second * 6 * 5) / 3600.0) + ((double) millis * 6 * 5 / 3600000));
                hourDeg = (float) tempD;
                hourMatrix.setRotate(hourDeg, hourHandScaled.getWidth() / 2, hourHandScaled.getHeight() / 2);
                hourMatrix.postTranslate(((width / 2) - (hourHandScaled.getWidth() / 2)), (((height / 2) - (hourHandScaled.getHeight() / 2))));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(hourHandScaled, hourMatrix, mHourPaint);
                } else {
                    canvas.drawBitmap(hourHandAmbientScaled, hourMatrix, mHourPaint);
                }
                minuteShadowMatrix = new Matrix();
                // Minute hand: 6 degrees per minute plus 0.1 per second and 0.0001 per ms, so 20
                // minutes 30 seconds gives 123.
                tempD = ((mTime.minute * 6) + ((mTime.second * 6) / 60.0) + ((double) millis * 6 / 60000));
                minuteDeg = (float) tempD;
                minuteShadowMatrix.setRotate(minuteDeg, minuteHandShadowScaled.getWidth() / 2, minuteHandShadowScaled.getHeight() / 2);
                minuteShadowMatrix.postTranslate(((width / 2) - (minuteHandShadowScaled.getWidth() / 2) + (shadowDistanceX * 1.5f)), (((height / 2) - (minuteHandShadowScaled.getHeight() / 2)) + (shadowDistanceY * 1.5f)));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(minuteHandShadowScaled, minuteShadowMatrix, mMinutePaint);
                }
                minuteMatrix = new Matrix();
                tempD = ((mTime.minute * 6) + ((mTime.second * 6) / 60.0) + ((double) millis * 6 / 60000));
                minuteDeg = (float) tempD;
                minuteMatrix.setRotate(minuteDeg, minuteHandScaled.getWidth() / 2, minuteHandScaled.getHeight() / 2);
                minuteMatrix.postTranslate(((width / 2) - (minuteHandScaled.getWidth() / 2)), (((height / 2) - (minuteHandScaled.getHeight() / 2))));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(minuteHandScaled, minuteMatrix, mMinutePaint);
                } else {
                    canvas.drawBitmap(minuteHandAmbientScaled, minuteMatrix, mMinutePaint);
                }
                secondShadowMatrix = new Matrix();
                // The second hand sweeps at 6 degrees per second plus 0.006 per ms, so 15.5 s
                // gives 93. It is hidden in ambient mode, where frames come only once a minute.
                tempD = ((mTime.second * 6) + ((double) millis * 6 / 1000));
                secondsDeg = (float) tempD;
                secondShadowMatrix.setRotate(secondsDeg, secondHandShadowScaled.getWidth() / 2, secondHandShadowScaled.getHeight() / 2);
                secondShadowMatrix.postTranslate(((width / 2) - (secondHandShadowScaled.getWidth() / 2) + (shadowDistanceX * 2f)), (((height / 2) - (secondHandShadowScaled.getHeight() / 2)) + (shadowDistanceY * 2f)));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(secondHandShadowScaled, secondShadowMatrix, mSecondPaint);
                }
                secondMatrix = new Matrix();
                tempD = ((mTime.second * 6) + ((double) millis * 6 / 1000));
                secondsDeg = (float) tempD;
                secondMatrix.setRotate(secondsDeg, secondHandScaled.getWidth() / 2, secondHandScaled.getHeight() / 2);
                secondMatrix.postTranslate(((width / 2) - (secondHandScaled.getWidth() / 2)), (((height / 2) - (secondHandScaled.getHeight() / 2))));
                if (!isInAmbientMode()) {
                    canvas.drawBitmap(secondHandScaled, secondMatrix, mSecondPaint);
                }
            }
            canvas.setDrawFilter(remfil);
        }
        /**
         * Centers the hour:minute text on the face center. Seconds and AM/PM start half their own
         * width past the time's right edge, with the seconds raised by their own height. The watch
         * battery text is centered on 21% of the width. In ambient mode only the time itself is
         * drawn.
         */
        private void drawTimeText(Canvas canvas, int width, int height){
            String str1 = getDigitalTime();
            String str2 = getSecondsText();
            String str3 = getAmPm();
            Rect bound1 = new Rect();
            timePaint.getTextBounds(str1, 0, str1.length(), bound1);
            int x1 = (int) ((int) (0.5 * width) - (bound1.width() / 2.0f));
            int y1 = (int) (0.5 * height);
            float y2 = (y1 - (bound1.height() / 2.0f));
            if (!isInAmbientMode()) {
                canvas.drawText(str1, x1, Math.round((y2*115F)/100F), timePaint);
            } else {
                canvas.drawText(str1, x1, Math.round((y2*115F)/100F), ambientTimePaint);
            }

            Rect bound2 = new Rect();
            secondsPaint.getTextBounds(str2, 0, str2.length(), bound2);
            int x2 = (int) (((int) (0.5 * width) + (bound1.width() / 2.0f) + (bound2.width() / 2.0f)));
            float y3 = (y2 - bound2.height());
            if (!isInAmbientMode()) {
                canvas.drawText(str2, x2, Math.round((y3*115F)/100F), secondsPaint);
            }

            /*
            * AM PM RENDER
            * */
            Rect bound3 = new Rect();
            secondsPaint.getTextBounds(str3, 0, str3.length(), bound3);
            int x3 = (int) (((int) (0.5 * width) + (bound1.width() / 2.0f) + (bound3.width() / 2.0f)));
            if (!isInAmbientMode()) {
                canvas.drawText(str3, x3, Math.round((y2*115F)/100F), secondsPaint);
            }

            /*
            * WEAR BATTERY TEXT
            * */
            Rect bound4 = new Rect();
            secondsPaint.getTextBounds(wearBatteryString, 0, wearBatteryString.length(), bound4);
            int x4 = (int) ((int) (.210 * width) - (bound4.width() / 2.0f));
            float y5 = (y2 - bound4.height() / 2.0f);
            if (!isInAmbientMode()) {
                canvas.drawText(wearBatteryString, x4, Math.round((y5*115F)/100F), secondsPaint);
            }
        }
        /**
         * Draws "M" centered on 70% of the width at about a third of the height, inside the box
         * that modeTouch tests.
         */
        private void drawModeLogo(Canvas canvas, int width, int height){
            String str1 = "M";
            Rect bound1 = new Rect();
            modePaint.getTextBounds(str1, 0, str1.length(), bound1);
            int x1 = (int) ((int) (0.7 * width) - (bound1.width() / 2.0f));
            int y1 = (int) (0.325 * height);
            float y2 = (y1 - (bound1.height() / 2.0f));
            canvas.drawText(str1, x1, Math.round((y2*115F)/100F), modePaint);
        }
        /**
         * Picks the bitmap for bezelSelection and rotates it about its center by bezelAngle, which
         * turns its top toward the point last tapped on the bezel.
         */
        private void drawBezel(Canvas canvas, int width, int height){
            Bitmap currentBezel;
            switch(bezelSelection){
                case 2:
                    currentBezel = stopwatchBezelScaled;
                    break;
                case 3:
                    currentBezel = compassBezelScaled;
                    break;
                case 4:
                    currentBezel = timezoneBezelScaled;
                    break;
                default:
                    currentBezel = timerBezelScaled;
                    break;
            }
            bezelMatrix = new Matrix();
            bezelMatrix.setRotate(bezelAngle, currentBezel.getWidth() / 2, currentBezel.getHeight() / 2);
            bezelMatrix.postTranslate(((width / 2) - (currentBezel.getWidth() / 2)), (((height / 2) - (currentBezel.getHeight() / 2))));
            if (!isInAmbientMode()) {
                canvas.drawBitmap(currentBezel, bezelMatrix, mSecondPaint);
            }
        }

        /**
         * The three subdial hands exist only in analog mode.
         */
        private void drawStopwatch(Canvas canvas, int width, int height){
            if(mode == 0){
                drawLeftStopwatch(canvas, width, height);
                drawCenterStopwatch(canvas, width, height);
                drawRightStopwatch(canvas, width, height);
            }
        }
        /**
         * The minor hand's pivot sits at 28% of the width and 59.3% of the height; the bitmap is
         * translated so its center, the rotation pivot, lands there.
         */
        private void drawLeftStopwatch(Canvas canvas, int width, int height){
            float stopwatchDeg = calculateLeftStopwatchAngle();
            int xSW = Math.round(((width * .28F) - (stopwatchMinorHandScaled.getWidth() / 2F)));
            int ySW = Math.round(((height * .593F) - (stopwatchMinorHandScaled.getHeight() / 2F)));
            leftStopwatchMatrix = new Matrix();
            leftStopwatchMatrix.setRotate(stopwatchDeg, stopwatchMinorHandScaled.getWidth() / 2, stopwatchMinorHandScaled.getHeight() / 2);
            leftStopwatchMatrix.postTranslate(xSW, ySW);
            if (!isInAmbientMode()) {
                canvas.drawBitmap(stopwatchMinorHandScaled, leftStopwatchMatrix, mSecondPaint);
            }
        }
        /**
         * The major hand's pivot sits at 50% of the width and 69.5% of the height.
         */
        private void drawCenterStopwatch(Canvas canvas, int width, int height){
            float stopwatchDeg = calculateCenterStopwatchAngle();
            int xSW = Math.round(((width * .5F) - (stopwatchMajorHandScaled.getWidth() / 2F)));
            int ySW = Math.round(((height * .695F) - (stopwatchMajorHandScaled.getHeight() / 2F)));
            centerStopwatchMatrix = new Matrix();
            centerStopwatchMatrix.setRotate(stopwatchDeg, stopwatchMajorHandScaled.getWidth() / 2, stopwatchMajorHandScaled.getHeight() / 2);
            centerStopwatchMatrix.postTranslate(xSW, ySW);
            if (!isInAmbientMode()) {
                canvas.drawBitmap(stopwatchMajorHandScaled, centerStopwatchMatrix, mSecondPaint);
            }
        }
        /**
         * Mirror of the left subdial at 72.2% of the width, using the same minor hand bitmap.
         */
        private void drawRightStopwatch(Canvas canvas, int width, int height){
            float stopwatchDeg = calculateRightStopwatchAngle();
            int xSW = Math.round(((width * .722F) - (stopwatchMinorHandScaled.getWidth() / 2F)));
            int ySW = Math.round(((height * .593F) - (stopwatchMinorHandScaled.getHeight() / 2F)));
            rightStopwatchMatrix = new Matrix();
            rightStopwatchMatrix.setRotate(stopwatchDeg, stopwatchMinorHandScaled.getWidth() / 2, stopwatchMinorHandScaled.getHeight() / 2);
            rightStopwatchMatrix.postTranslate(xSW, ySW);
            if (!isInAmbientMode()) {
                canvas.drawBitmap(stopwatchMinorHandScaled, rightStopwatchMatrix, mSecondPaint);
            }
        }
        /**
         * State 1 measures up to now and stores now as stopwatchTimeEnd; state 2 uses the frozen
         * end; state 0 and any other value give 0.
         */
        private long getStopwatchTime(){
            //IF 1 - START STOPWATCH
            //IF 2 - END STOPWATCH
            //IF 0 - RESET STOPWATCH
            long time = 0;

            switch(stopwatchState){
                case 0:
                    time = 0;
                    break;
                case 1:
                    stopwatchTimeEnd = System.currentTimeMillis();
                    time = stopwatchTimeEnd - stopwatchTime;
                    break;
                case 2:
                    time = stopwatchTimeEnd - stopwatchTime;
                    break;
                default:
                    time = 0;
                    break;
            }
            return time;
        }
        /**
         * Formats elapsed time as DDD:HH:MM:SS:mmm. For example 3723045 ms gives 45 ms, 3 s, 2
         * min, 1 h and 0 days, so "000:01:02:03:045".
         */
        private void drawDigitalStopwatch(Canvas canvas, int width, int height){

            String stopwatchText = "";
            long elapsedTime = getStopwatchTime();
            long ms = elapsedTime%1000;
            long sec = (elapsedTime/1000)%60;
            long min = (elapsedTime/60000)%60;
            long hour = (elapsedTime/3600000)%24;
            long day = elapsedTime/86400000;

            // Pads the day count to three digits; 1000 days or more prints in full.
            if (day < 100){
                stopwatchText += "0";
            }
            if (day < 10) {
                stopwatchText += "0";
            }
            stopwatchText += day + ":";
            if (hour < 10) {
                stopwatchText += "0";
            }
            stopwatchText += hour + ":";
            if (min < 10) {
                stopwatchText += "0";
            }
            stopwatchText += min + ":";
            if (sec < 10) {
                stopwatchText += "0";
            }
            stopwatchText += sec + ":";
            if (ms < 100) {
                stopwatchText += "0";
            }
            if (ms < 10) {
                stopwatchText += "0";
            }

            stopwatchText += ms;
            Rect bound4 = new Rect();
            stopwatchPaint.getTextBounds(stopwatchText, 0, stopwatchText.length(), bound4);
            // Centered horizontally, with its baseline at 65% of the height minus half the text
            // height, scaled by 1.15 like the other text.
            canvas.drawText(stopwatchText, (int) ((int) (0.5 * width) - (bound4.width() / 2.0f)), Math.round(((int) (0.65 * height) - (bound4.height() / 2.0f)) *115F/100F), stopwatchPaint);
        }
        /**
         * Fast subdial: one full turn every 2 seconds at 0.18 degrees per ms, so 500 ms elapsed
         * gives 90.
         */
        private float calculateLeftStopwatchAngle(){
            //IF 1 - START STOPWATCH
            //IF 2 - END STOPWATCH
            //IF 0 - RESET STOPWATCH
            float rotationAngle = 0;
            switch(stopwatchState){
                case 0:
                    rotationAngle = 0;
                    break;
                case 1:
                    stopwatchTimeEnd = System.currentTimeMillis();
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%2000))*.18F;
                    break;
                case 2:
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%2000))*.18F;
                    break;
                default:
                    rotationAngle = 0;
                    break;
            }
            return rotationAngle;
        }
        /**
         * Center subdial: 1200000 × 0.0003 = 360, so one full turn every 20 minutes; 5 minutes
         * gives 90.
         */
        private float calculateCenterStopwatchAngle(){
            //IF 1 - START STOPWATCH
            //IF 2 - END STOPWATCH
            //IF 0 - RESET STOPWATCH
            float rotationAngle = 0;
            switch(stopwatchState){
                case 0:
                    rotationAngle = 0;
                    break;
                case 1:
                    stopwatchTimeEnd = System.currentTimeMillis();
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%1200000))*.0003F;
                    break;
                case 2:
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%1200000))*.0003F;
                    break;
                default:
                    rotationAngle = 0;
                    break;
            }
            return rotationAngle;
        }
        /**
         * Grows 0.000025 degrees per ms and wraps every 3 hours, so it spans 0 up to 270; 1 hour
         * gives 90.
         */
        private float calculateRightStopwatchAngle(){
            //IF 1 - START STOPWATCH
            //IF 2 - END STOPWATCH
            //IF 0 - RESET STOPWATCH
            float rotationAngle = 0;
            switch(stopwatchState){
                case 0:
                    rotationAngle = 0;
                    break;
                case 1:
                    stopwatchTimeEnd = System.currentTimeMillis();
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%10800000))*.000025F;
                    break;
                case 2:
                    rotationAngle = (((stopwatchTimeEnd-stopwatchTime)%10800000))*.000025F;
                    break;
                default:
                    rotationAngle = 0;
                    break;
            }
            return rotationAngle;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                registerReceiver();
                mGoogleApiClient.connect();
                AppBrain.init(context);
                getBatteryPercentage();
                if(!refreshTrigger){
                    refreshTrigger = true;
                    if (!apiClient.isConnected() && !apiClient.isConnecting() && (checkSync())) {
                        apiClient.connect();
                    }
                }
                // Ends DataRefresh's current wait once its running sleep of up to 4 minutes
                // finishes, so another connect attempt follows.
                dataCount = dataTimer;
                // Reloads the default zone, because zone changes made while the receiver was
                // unregistered were not seen.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
            } else {
                refreshTrigger = false;
                if ((mGoogleApiClient != null) &&(mGoogleApiClient.isConnected())) {
                    // The listener added in onConnected is removed before the client disconnects.
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
                unregisterReceiver();
            }
            updateTimer();
        }

        private void registerReceiver() {
            // The flag makes both methods idempotent, because unregistering a receiver that is not
            // registered throws.
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
        }
        @Override
        public void onDestroy() {
            // Stops the local-broadcast receiver and tells DataRefresh to leave its loop after its
            // current sleep.
            broadcast.unregisterReceiver(messageReceiver);
            ended = true;
            super.onDestroy();
        }
        /**
         * Records whether the screen is round and how tall the bottom inset is.
         */
        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            mChinSize = insets.getSystemWindowInsetBottom();
        }


        //SEND MESSAGE TO PHONE
        public class SendMessage3Thread extends Thread {
            @Override
            public void run() {
                setupMessageNode3();
            }
        }
        /**
         * Sends an empty message on path 3 to the given node when apiClient is connected. Every
         * path ends with apiClient disconnected: after the send result for a real send, or at once
         * for a null node or an unconnected client.
         */
        private void sendMessage3(Node remote) {
            if(remote != null){
                if (apiClient != null && apiClient.isConnected()) {
                    Wearable.MessageApi.sendMessage(apiClient, remote.getId(), HELLO_WORLD_WEAR_PATH_3, null)
                            .setResultCallback(
                                    new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult result) {
                                            if (!result.getStatus().isSuccess()) {
                                                Log.e("TAG", "Failed to send message with status code: " + result.getStatus().getStatusCode());
                                            }
                                            // Disconnecting before the send has finished would cancel it.
                                            apiClient.disconnect();
                                        }
                                    }
                            );
                    return;
                }
            }
            apiClient.disconnect();
        }
        /**
         * Alternative to the capability lookup: messages every connected node and records their
         * count in counter. With no nodes it disconnects at once; otherwise the send callbacks do
         * the disconnecting.
         */
        private void resolveNode3() {
            Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(
                    new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                        @Override
                        public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                            counter = nodes.getNodes().size();
                            Log.d("COLOR", String.valueOf(counter));
                            for (Node node : nodes.getNodes()) {
                                sendMessage3(node);
                            }
                            if (nodes.getNodes().size() == 0) {
                                Log.d("COLOR", String.valueOf(counter) + "SIZE ZERO");
                                apiClient.disconnect();
                            }
                        }

                    }
            );
        }
        /**
         * Path 5 counterpart that uses mGoogleApiClient. It never disconnects, because that client
         * also serves the step reads.
         */
        private void sendMessage2(Node remote) {
            if(remote != null){
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, remote.getId(), HELLO_WORLD_WEAR_PATH_5, null)
                            .setResultCallback(
                                    new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult result) {
                                            if (!result.getStatus().isSuccess()) {
                                                Log.e("TAG", "Failed to send message with status code: " + result.getStatus().getStatusCode());
                                            }
                                        }
                                    }
                            );
                }
            }
        }
        /**
         * Messages every node connected through mGoogleApiClient, counting them in counter2, and
         * disconnects that client when there are none.
         */
        private void resolveNode2() {
            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                    new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                        @Override
                        public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                            counter2 = nodes.getNodes().size();
                            Log.d("COLOR", String.valueOf(counter2));
                            for (Node node : nodes.getNodes()) {
                                sendMessage2(node);
                            }
                            if (nodes.getNodes().size() == 0) {
                                Log.d("COLOR", String.valueOf(counter2) + "SIZE ZERO");
                                mGoogleApiClient.disconnect();
                            }
                        }

                    }
            );
        }
        public class SendMessage2Thread extends Thread {
            @Override
            public void run() {
                setupMessageNode2();
            }
        }

        //CHECK FOR CONNECTED NODES
        private void setupMessageNode3() {
            // Blocks on await, so it must run on a worker thread such as SendMessage3Thread. It
            // asks for nodes that advertise the capability and are reachable now, then messages
            // the best one, or disconnects when the result has no capability.
            CapabilityApi.GetCapabilityResult result = Wearable.CapabilityApi.getCapability(apiClient, VOICE_TRANSCRIPTION_CAPABILITY_NAME, CapabilityApi.FILTER_REACHABLE).await();
            if (result.getCapability() != null) {
                updateTranscriptionCapability(result.getCapability());
            }else{
                apiClient.disconnect();
            }
        }
        private void updateTranscriptionCapability(CapabilityInfo capabilityInfo) {
            sendMessage3(pickBestNodeId(capabilityInfo.getNodes()));
        }
        private void setupMessageNode2() {
            // Same lookup through mGoogleApiClient; on a null capability it does nothing and
            // leaves the client connected.
            CapabilityApi.GetCapabilityResult result = Wearable.CapabilityApi.getCapability(mGoogleApiClient, VOICE_TRANSCRIPTION_CAPABILITY_NAME, CapabilityApi.FILTER_REACHABLE).await();
            if (result.getCapability() != null) {
                updateTranscriptionCapability2(result.getCapability());
            }
        }
        private void updateTranscriptionCapability2(CapabilityInfo capabilityInfo) {
            sendMessage2(pickBestNodeId(capabilityInfo.getNodes()));
        }
        /**
         * Returns the first nearby node in iteration order, otherwise the last node visited, and
         * null for an empty set; sendMessage3 answers null by disconnecting.
         */
        private Node pickBestNodeId(Set<Node> nodes) {
            Node bestNodeId = null;
            // Find a nearby node or pick one arbitrarily
            for (Node node : nodes) {
                bestNodeId = node;
                if (node.isNearby()) {
                    return bestNodeId;
                }
            }
            return bestNodeId;
        }

        // GoogleApiClient.OnConnectionFailedListener
        //GOOGLE FIT CALLBACK
        @Override
        public void onConnectionFailed(ConnectionResult result) {
        }

        // GoogleApiClient.ConnectionCallbacks
        //GOOGLE FIT CALLBACK
        @Override
        public void onConnectionSuspended(int i) {
        }

        // DataApi.DataListener
        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
        }


        //GET TOTAL STEPS FOR DAY
        private void getTotalSteps() {
            // Logs only when the FIT tag is loggable at debug level.
            if (Log.isLoggable("FIT", Log.DEBUG)) {
                Log.d("FIT", "getTotalSteps()");
            }

            // Issues a read only while connected and with none pending; the result arrives in
            // onResult, which clears the flag.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && !mStepsRequested) {
                mStepsRequested = true;
                Fitness.HistoryApi.readDailyTotal(mGoogleApiClient, DataType.TYPE_STEP_COUNT_DELTA)
                        .setResultCallback(this);
            }
        }

        //GET STEPS AS THEY HAPPEN
        private void subscribeToSteps() {
            // Asks Fitness to record step deltas for this account. The result is only logged, and
            // an existing subscription also reports success.
            Fitness.RecordingApi.subscribe(mGoogleApiClient, DataType.TYPE_STEP_COUNT_DELTA)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                if (status.getStatusCode()
                                        == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                                    Log.i("FIT", "Existing subscription for activity detected.");
                                } else {
                                    Log.i("FIT", "Successfully subscribed!");
                                }
                            } else {
                                Log.i("FIT", "There was a problem subscribing.");
                            }
                        }
                    });
        }

        //STEP CALLBACK
        /**
         * Received from Fitness.HistoryApi.readDailyTotal from getTotalSteps() above.
         */
        @Override
        public void onResult(DailyTotalResult dailyTotalResult) {
            if (Log.isLoggable("FIT", Log.DEBUG)) {
                Log.d("FIT", "mGoogleApiAndFitCallbacks.onResult(): " + dailyTotalResult);
            }
            // Clears the pending flag before checking the status, so a failed read still allows
            // the next request.
            mStepsRequested = false;

            if (dailyTotalResult.getStatus().isSuccess()) {
                DataSet totalSet = dailyTotalResult.getTotal();
                List<DataPoint> dataPoints = totalSet.getDataPoints();

                if (!dataPoints.isEmpty()) {
                    // Takes the steps field of the first data point of the daily total; an empty
                    // set leaves the previous count.
                    mStepsTotal = dataPoints.get(0).getValue(Field.FIELD_STEPS).asInt();
                    Log.d("FIT", "steps updated: " + mStepsTotal);
                }
            } else {
                Log.e("FIT", "onResult() failed! " + dailyTotalResult.getStatus().getStatusMessage());
            }
        }

        // Returns the id of the active complication at the tapped position, or -1.
        private int getTappedComplicationId(int x, int y) {
            int complicationId;
            ComplicationData complicationData;
            ComplicationDrawable complicationDrawable;

            long currentTimeMillis = System.currentTimeMillis();

            for (int i = 0; i < COMPLICATION_IDS.length; i++) {
                complicationId = COMPLICATION_IDS[i];
                complicationData = mActiveComplicationDataSparseArray.get(complicationId);

                // Skips entries with no data, expired data, and the not-configured and empty
                // types, so such a complication never takes the tap.
                if ((complicationData != null)
                        && (complicationData.isActive(currentTimeMillis))
                        && (complicationData.getType() != ComplicationData.TYPE_NOT_CONFIGURED)
                        && (complicationData.getType() != ComplicationData.TYPE_EMPTY)) {

                    complicationDrawable = mComplicationDrawableSparseArray.get(complicationId);
                    Rect complicationBoundingRect = complicationDrawable.getBounds();

                    // Zero-width bounds mean onSurfaceChanged has not placed the drawable yet, so
                    // no tap can hit it.
                    if (complicationBoundingRect.width() > 0) {
                        if (complicationBoundingRect.contains(x, y)) {
                            return complicationId;
                        }
                    }
                }
            }
            return -1;
        }

        // Runs the tap action of a complication or asks for the missing permission.
        private void onComplicationTap(int complicationId) {
            ComplicationData complicationData =
                    mActiveComplicationDataSparseArray.get(complicationId);

            if (complicationData != null) {

                if (complicationData.getTapAction() != null) {
                    try {
                        complicationData.getTapAction().send();
                    } catch (PendingIntent.CanceledException e) {
                        // The tap action is no longer available; nothing to do.
                    }

                } else if (complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {

                    // Names this service as the watch face asking for complication permission.
                    ComponentName componentName = new ComponentName(
                            getApplicationContext(),
                            AnalogWatchFaceService.class);

                    Intent permissionRequestIntent =
                            ComplicationHelperActivity.createPermissionRequestHelperIntent(
                                    getApplicationContext(), componentName);

                    startActivity(permissionRequestIntent);
                }
            }
        }

        /**
         * Background loop: tries an apiClient connect whenever checkSync allows, then waits before
         * trying again, until ended is set. The connect call returns at once; the message work
         * happens later in apiClient's onConnected.
         */
        public class DataRefresh extends Thread{
            @Override
            public void run(){
                while(!ended){
                    if (!apiClient.isConnected() && !apiClient.isConnecting() &&  (checkSync())) {
                        apiClient.connect();
                    }
                    dataCount = 0;
                    // With automatic updates on, the count reaches dataTimer (8 minutes) after two
                    // 4-minute sleeps. With them off, the wait only ends when onVisibilityChanged
                    // sets dataCount to dataTimer, and even then only after the current sleep.
                    // ended is tested after each sleep too.
                    while(dataCount < dataTimer && !ended){
                        try {
                            Thread.sleep(1000*60*4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if((automaticUpdates)){
                            dataCount+=1000*60*4;
                        }
                    }
                }
            }
        }
        /**
         * Expects a space-separated message whose second token is an integer. When that token is 1
         * the third token becomes the phone battery text, so "x 1 87%" sets phoneBat to "87%";
         * other values leave it unchanged.
         */
        public class MessageReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");
                String[] parts = message.split(" ");
                if(Integer.valueOf(parts[1]) == 1){
                    phoneBat = parts[2];
                }
            }
        }
    }
}
