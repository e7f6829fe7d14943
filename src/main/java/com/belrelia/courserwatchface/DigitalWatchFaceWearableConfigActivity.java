/*
 * Runs the watch face's settings screen on the watch: it keeps the picked options both in static
 * fields of AnalogWatchFaceService and in a synced Wearable config DataMap. onStart connects a
 * Wearable GoogleApiClient, and once it connects the screen fetches the config, fills in default
 * values for missing keys, writes the map back and sets the radio and toggle buttons from it.
 * After that, each click handler updates the matching service field at once and sends a one-key
 * overwrite of the config through DigitalWatchFaceUtil. Color and complication choices go out
 * through startActivityForResult and return in onActivityResult under the request codes below. A
 * few buttons instead send an empty message to a reachable node that advertises a capability, or
 * open a browsable URI on another device.
 */
package com.belrelia.courserwatchface;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.view.BoxInsetLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;
import java.util.concurrent.Executors;

public class DigitalWatchFaceWearableConfigActivity extends Activity {
    /**
     * Static, so the last picked panel color outlives any one instance of this screen. It starts
     * at the service's initial panel color and is replaced in onActivityResult each time a panel
     * color is picked.
     */
    public static int oldPanelColor = AnalogWatchFaceService.panelColorInit;
    /**
     * Same as oldPanelColor, for the text color picked under REQUEST_TEXT_COLOR.
     */
    public static int oldTextColor = AnalogWatchFaceService.textColorInit;

    private static final String TAG = "DigitalWatchFaceConfig";
    private static final String VOICE_TRANSCRIPTION_CAPABILITY_NAME =
            "voice_transcription";
    /**
     * The three message paths: buttonPremium ends in a send on PATH_2, buttonRate on PATH_8, and
     * SendMessage4Thread on PATH_9. Every message is sent with a null payload, so the receiver can
     * tell them apart only by path.
     */
    private static final String HELLO_WORLD_WEAR_PATH_9 = "/hello-wear-9";
    private static final String HELLO_WORLD_WEAR_PATH_8 = "/hello-wear-8";
    private static final String HELLO_WORLD_WEAR_PATH_2 = "/hello-wear-2";
    int counter = 0;
    Node mNode;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell a panel
     * color, a text color and a complication provider result apart, so the three values must stay
     * distinct.
     */
    public static final int COMPLICATION_CONFIG_REQUEST_CODE = 1002;
    public static final int REQUEST_PANEL_COLOR = 1000;
    public static final int REQUEST_TEXT_COLOR = 1001;

    public enum ComplicationLocation {
        PILL
    }

    /**
     * Built in onCreate, connected in onStart and disconnected in onDestroy or by resolveNode2
     * when no node is connected. The message senders check isConnected and send nothing while it
     * is down.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set to -1 in onCreate, then holds the id of the slot last passed to the provider chooser. A
     * negative id from getComplicationId means the watch face has no such slot, and the chooser is
     * not opened.
     */
    private int mSelectedComplicationId;

    private ImageButton mPillComplication;
    private ImageView mPillComplicationBackground;
    /**
     * Read from the service in onCreate; updateComplicationViews compares incoming ids against it
     * to decide whether the pill views change.
     */
    private int mPillComplicationId;

    /**
     * Loaded in onCreate and shown on the pill button when no provider is set for that slot.
     */
    private Drawable mDefaultAddComplicationDrawable;

    // Required to retrieve complication data from watch face for preview.
    private ProviderInfoRetriever mProviderInfoRetriever;

    /**
     * Names AnalogWatchFaceService as the watch face both to the provider retriever and in the
     * provider chooser intent.
     */
    private ComponentName mWatchFaceComponentName;


    /**
     * Runs the capability lookup on a new thread, because setupMessageNode2 blocks on await until
     * the lookup finishes. The handler itself returns at once.
     */
    public void buttonPremium (View view){

        new Thread(new SendMessage2Thread()).start();

    }

    /**
     * Works like buttonPremium, but goes through setupMessageNode3, so the message uses
     * HELLO_WORLD_WEAR_PATH_8.
     */
    public void buttonRate (View view){

        new Thread(new SendMessage3Thread()).start();

    }
    public void buttonPermission (View view){


        // Sends a browsable VIEW intent for the fixed app-details URI to another device through
        // RemoteIntent. The null result receiver means this screen is never told whether the
        // remote launch worked.
        RemoteIntent.startRemoteActivity(this,
                new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belrelia.courserwatchface")),
                null);

        }



    /**
     * The button handlers pass this object to new Thread(...) as a Runnable, so only its run()
     * body is used.
     */
    public class SendMessage3Thread extends Thread{
        public void run(){
            setupMessageNode3();

        }
    }
    /**
     * Sends the PATH_2 message to every connected node, not just to a capable one. When the node
     * list is empty it disconnects the client, after which every sendMessage method skips sending
     * until connect is called again.
     */
    private void resolveNode2() {

        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {
                for (final Node node : result.getNodes()) {


                    sendMessage2(node);
                }
                // Checked after the loop, so in the zero-node case nothing was sent before the
                // disconnect.
                if (result.getNodes().size()==0){
                    Log.d("COLOR", counter + "SIZE ZERO");
                    mGoogleApiClient.disconnect();
                }

            }
        });
    }

    /**
     * Starts an asynchronous send with no payload and returns at once. A null node, which
     * pickBestNodeId returns for an empty set, or a client that is null or not connected makes it
     * return without sending anything.
     */
    private void sendMessage2(Node node) {
        if (node != null && mGoogleApiClient != null
                && mGoogleApiClient.isConnected()) {
            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                    HELLO_WORLD_WEAR_PATH_2, null).setResultCallback(

                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            // A successful send needs no action; only failures are logged, with
                            // their numeric status code.
                            if (!sendMessageResult.getStatus().isSuccess()) {
                                Log.e("TAG", "Failed to send message with status code: "
                                        + sendMessageResult.getStatus()
                                        .getStatusCode());
                            }
                        }
                    }
            );
        }
    }
    public class SendMessage2Thread extends Thread{
        public void run(){
            setupMessageNode2();

        }
    }
    /**
     * Asks for the nodes that are reachable now and advertise VOICE_TRANSCRIPTION_CAPABILITY_NAME,
     * waiting on the calling thread. If the result carries no CapabilityInfo, nothing is sent.
     */
    private void setupMessageNode2() {
        // Blocking lookup of the nodes offering the transcription capability
        CapabilityApi.GetCapabilityResult result =
                Wearable.CapabilityApi.getCapability(
                        mGoogleApiClient, VOICE_TRANSCRIPTION_CAPABILITY_NAME,
                        CapabilityApi.FILTER_REACHABLE).await();

        if (result.getCapability() != null) {
            updateTranscriptionCapability2(result.getCapability());
        }

    }
    /**
     * Narrows the capable nodes to one with pickBestNodeId. An empty set gives null, which
     * sendMessage2 treats as nothing to send.
     */
    private void updateTranscriptionCapability2 (CapabilityInfo capabilityInfo) {
        sendMessage2(pickBestNodeId(capabilityInfo.getNodes()));
    }


    /**
     * Same steps and guards as sendMessage2; only the path differs, HELLO_WORLD_WEAR_PATH_8.
     */
    private void sendMessage3(Node node) {
        if (node != null && mGoogleApiClient != null
                && mGoogleApiClient.isConnected()) {
            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                    HELLO_WORLD_WEAR_PATH_8, null).setResultCallback(

                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            if (!sendMessageResult.getStatus().isSuccess()) {
                                Log.e("TAG", "Failed to send message with status code: "
                                        + sendMessageResult.getStatus()
                                        .getStatusCode());
                            }
                        }
                    }
            );
        }
    }
    /**
     * Same blocking lookup as setupMessageNode2, with the result passed on to sendMessage3.
     */
    private void setupMessageNode3() {
        // Blocking lookup of the nodes offering the transcription capability
        CapabilityApi.GetCapabilityResult result =
                Wearable.CapabilityApi.getCapability(
                        mGoogleApiClient, VOICE_TRANSCRIPTION_CAPABILITY_NAME,
                        CapabilityApi.FILTER_REACHABLE).await();

        if (result.getCapability() != null) {
            updateTranscriptionCapability3(result.getCapability());
        }

    }
    /**
     * Picks one node as in updateTranscriptionCapability2 and sends the PATH_8 message to it.
     */
    private void updateTranscriptionCapability3 (CapabilityInfo capabilityInfo) {
        sendMessage3(pickBestNodeId(capabilityInfo.getNodes()));
    }
    /**
     * Same steps and guards as sendMessage2, sending on HELLO_WORLD_WEAR_PATH_9.
     */
    private void sendMessage4(Node node) {
        if (node != null && mGoogleApiClient != null
                && mGoogleApiClient.isConnected()) {
            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                    HELLO_WORLD_WEAR_PATH_9, null).setResultCallback(

                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            if (!sendMessageResult.getStatus().isSuccess()) {
                                Log.e("TAG", "Failed to send message with status code: "
                                        + sendMessageResult.getStatus()
                                        .getStatusCode());
                            }
                        }
                    }
            );
        }
    }

    public class SendMessage4Thread extends Thread{
        public void run(){
            setupMessageNode4();

        }
    }
    /**
     * Same blocking lookup as setupMessageNode2, with the result passed on to sendMessage4. It
     * must run off the main thread, as SendMessage4Thread does.
     */
    private void setupMessageNode4() {
        // Blocking lookup of the nodes offering the transcription capability
        CapabilityApi.GetCapabilityResult result =
                Wearable.CapabilityApi.getCapability(
                        mGoogleApiClient, VOICE_TRANSCRIPTION_CAPABILITY_NAME,
                        CapabilityApi.FILTER_REACHABLE).await();

        if (result.getCapability() != null) {
            updateTranscriptionCapability4(result.getCapability());
        }

    }
    private void updateTranscriptionCapability4 (CapabilityInfo capabilityInfo) {
        sendMessage4(pickBestNodeId(capabilityInfo.getNodes()));
    }
    /**
     * Returns the first nearby node in the set's iteration order. If none is nearby it returns the
     * last node visited, and for an empty set it returns null. Example: A (far), B (near), C (far)
     * gives B; A (far), C (far) gives C.
     */
    private Node pickBestNodeId(Set<Node>nodes) {
        // Find a nearby node, otherwise fall back to the last one
        Node bestNode = null;
        for (Node node : nodes) {
            bestNode = node;
            if (node.isNearby()) {
                break;
            }
        }
        return bestNode;
    }

    /**
     * Opens the color picker seeded with the service's current panel color, not oldPanelColor. The
     * choice comes back in onActivityResult under REQUEST_PANEL_COLOR.
     */
    public void button1 (View view) {
        Intent intent = new ColorPickActivity.IntentBuilder().oldColor(AnalogWatchFaceService.panelColor).build(this);
        startActivityForResult(intent, REQUEST_PANEL_COLOR);

    }

    /**
     * Same as button1 for the text color; the result returns under REQUEST_TEXT_COLOR.
     */
    public void button2 (View view){
        Intent intent = new ColorPickActivity.IntentBuilder().oldColor(AnalogWatchFaceService.textColor).build(this);
        startActivityForResult(intent, REQUEST_TEXT_COLOR);


    }

    /**
     * Opens the provider chooser for the pill slot; launchComplicationHelperActivity decides
     * whether that slot exists.
     */
    public void button3 (View view){

        launchComplicationHelperActivity(ComplicationLocation.PILL);

    }


    /**
     * Each toggle handler applies the new state in two places: the static AnalogWatchFaceService
     * field, which takes effect at once, and the BEZEL_TOGGLE key of the synced config, which
     * updateUiForKey reads back on the next startup sync.
     */
    public void onToggleBezel (View view){
        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.ToggleBezelTouch = (toggle.isChecked());
        saveBezelToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE BEZEL UPDATED " + toggle);

    }

    /**
     * Same two-step update for the stopwatch toggle, under STOPWATCH_TOGGLE.
     */
    public void onToggleStopwatch (View view){

        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.ToggleStopwatchTouch = toggle.isChecked();
        saveStopwatchToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE BEZEL UPDATED " + toggle);
    }

    /**
     * Same two-step update for the 24-hour flag, under HOUR_TOGGLE.
     */
    public void onToggleHour (View view){

        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.is24H = toggle.isChecked();
        saveHourToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE BEZEL UPDATED " + toggle);
    }

    /**
     * Same two-step update under MODE_ICON_TOGGLE.
     */
    public void onToggleMode (View view){

        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.toggleModeIcon = toggle.isChecked();
        saveModeIconToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE BEZEL UPDATED " + toggle);
    }




    /**
     * TEMP_TOGGLE is saved here and gets a default, but updateUiForKey has no case for it, so its
     * button is not set from the config during the startup sync.
     */
    public void onToggleClicked1 (View view){
        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.tempToggle = (toggle.isChecked());
        saveTempToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE TEMP UPDATED " + toggle);

    }

    /**
     * UPDATE_TOGGLE behaves like TEMP_TOGGLE: it is saved and defaulted, but no startup code sets
     * its button from the config.
     */
    public void  onToggleClicked5 (View view){
        ToggleButton toggle = (ToggleButton) view;
        AnalogWatchFaceService.automaticUpdates = (toggle.isChecked());
        saveUpdateToggle(toggle.isChecked());
        Log.d(TAG, "TOGGLE BAT UPDATED " + toggle);

    }




    /**
     * Each left handler stores a fixed number from 1 to 10 in the service and writes it as
     * LEFT_SELECTION. The button is restored on the next start only if setLeftSelectionButton has a
     * case for that number.
     */
    public void onToggleClickedLeft1 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 1;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft2 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 2;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft3 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 3;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    public void onToggleClickedLeft4 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 4;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft5 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 5;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    public void onToggleClickedLeft6 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 6;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft7 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 7;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft8 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 8;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft9 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 9;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedLeft10 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 10;
        AnalogWatchFaceService.panelSelectionLeft = tempint;
        saveLeftSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }



    /**
     * The right handlers follow the same pattern with RIGHT_SELECTION. Restoration depends on the
     * cases in setRightSelectionButton.
     */
    public void onToggleClickedRight1 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 1;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight2 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 2;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight3 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 3;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    public void onToggleClickedRight4 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 4;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight5 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 5;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    public void onToggleClickedRight6 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 6;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight7 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 7;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight8 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 8;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight9 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 9;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }
    public void onToggleClickedRight10 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 10;
        AnalogWatchFaceService.panelSelectionRight = tempint;
        saveRightSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    /**
     * The bezel handlers store 1 to 4 as BEZEL_SELECTION. All four values have a case in
     * setBezelSelectionButton.
     */
    public void onToggleClickedBezel1 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 1;
        AnalogWatchFaceService.bezelSelection = tempint;
        saveBezelSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);


    }

    public void onToggleClickedBezel2 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 2;
        AnalogWatchFaceService.bezelSelection = tempint;
        saveBezelSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);
    }

    public void onToggleClickedBezel3 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 3;
        AnalogWatchFaceService.bezelSelection = tempint;
        saveBezelSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);
    }

    public void onToggleClickedBezel4 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 4;
        AnalogWatchFaceService.bezelSelection = tempint;
        saveBezelSelection(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);
    }

    /**
     * Complication mode 0 is also the default for COMP_MODE; at startup setComplicationModeButton
     * turns 0 into radiocomp1 and 1 into radiocomp2.
     */
    public void onToggleClickedComp1 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 0;
        AnalogWatchFaceService.complicationMode = tempint;
        saveComplicationMode(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);
    }








    public void onToggleClickedComp2 (View view){
        RadioButton toggle = (RadioButton) view;
        int tempint = 1;
        AnalogWatchFaceService.complicationMode = tempint;
        saveComplicationMode(tempint);
        Log.d(TAG, "Left UPDATED " + toggle);
    }





    /**
     * The client and the retriever are created here because later callbacks need them: onStart
     * calls connect on mGoogleApiClient, and retrieveInitialComplicationsData needs the retriever
     * after init().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digital_config);


        final BoxInsetLayout content_layout = (BoxInsetLayout) findViewById(R.id.content);

        content_layout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                // Round screens keep the layout's own padding. Square screens get their start
                // padding from content_padding_start, while top, end and bottom keep their current
                // values.
                if (!windowInsets.isRound()) {
                    // Square screens get extra start padding.
                    view.setPaddingRelative(
                            getResources().getDimensionPixelSize(R.dimen.content_padding_start),
                            view.getPaddingTop(),
                            view.getPaddingEnd(),
                            view.getPaddingBottom());
                }
                // Hands the insets on to the view so its default inset handling still runs after
                // the padding change.
                return view.onApplyWindowInsets(windowInsets);
            }
        });

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override // ConnectionCallbacks
                    public void onConnected(Bundle connectionHint) {
                        // The startup sync waits for this callback because fetchConfigDataMap
                        // needs the connected client. onConnected follows each successful connect,
                        // so the sync runs again after any reconnect.
                        updateConfigDataItemAndUiOnStartup();

                        Log.d(TAG, "onConnected: " + connectionHint);


                    }

                    @Override // ConnectionCallbacks
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override // OnConnectionFailedListener
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();


        mDefaultAddComplicationDrawable = getDrawable(R.drawable.add_complication);

        // -1 means no slot has been sent to the chooser yet.
        mSelectedComplicationId = -1;

        // Initialization of code to retrieve active complication data for the watch face.
        mPillComplicationId = AnalogWatchFaceService.getComplicationId(
                ComplicationLocation.PILL);
        mWatchFaceComponentName = new ComponentName(
                getApplicationContext(),
                AnalogWatchFaceService.class);
        // Provider lookups run on a cached thread pool. init() must come before
        // retrieveProviderInfo, and onDestroy calls release() to end the retriever.
        mProviderInfoRetriever =
                new ProviderInfoRetriever(getApplicationContext(), Executors.newCachedThreadPool());
        mProviderInfoRetriever.init();

        retrieveInitialComplicationsData();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case must end in break or return; otherwise a color result would fall through into
        // the next case.
        switch (requestCode) {
            case REQUEST_PANEL_COLOR:
            // Only RESULT_CANCELED stops early. Any other result code goes on to read the picked
            // color from data.
            if (resultCode == RESULT_CANCELED) return;
            int pickedColor1 = ColorPickActivity.getPickedColor(data);

                // A picked panel color is written in three places, in this order: the service
                // field for immediate drawing, the static oldPanelColor, and the PANEL_COLOR
                // config key so the next startup sync restores it.
                AnalogWatchFaceService.panelColor = pickedColor1;
                oldPanelColor = pickedColor1;
                saveColor(pickedColor1, "PANEL_COLOR");


                Log.d(null, "pickedColor=" + Integer.toHexString(pickedColor1));

            break;

            case REQUEST_TEXT_COLOR:
            // Same cancel rule and three-way write as the panel case, using TEXT_COLOR and
            // oldTextColor.
            if (resultCode == RESULT_CANCELED) return;
            int pickedColor = ColorPickActivity.getPickedColor(data);

                AnalogWatchFaceService.textColor = pickedColor;
                oldTextColor = pickedColor;
                saveColor(pickedColor, "TEXT_COLOR");


                Log.d(null, "pickedColor=" + Integer.toHexString(pickedColor));


            break;

            case COMPLICATION_CONFIG_REQUEST_CODE:
                // Logs the provider chosen for the complication.
                if (requestCode == COMPLICATION_CONFIG_REQUEST_CODE && resultCode == RESULT_OK) {
                    ComplicationProviderInfo complicationProviderInfo =
                            data.getParcelableExtra(
                                    "android.support.wearable.complications.EXTRA_PROVIDER_INFO");

                    Log.d(TAG, "Provider: " + complicationProviderInfo);
                }


                break;
        }
    }



    /**
     * Order matters: defaults are filled in first, so the map written back holds every key. The UI
     * is then updated from that same filled map, so buttons show default values for keys that were
     * missing.
     */
    private void updateConfigDataItemAndUiOnStartup() {
        DigitalWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                new DigitalWatchFaceUtil.FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap startupConfig) {
                        // If the DataItem hasn't been created yet or some keys are missing,
                        // use the default values.
                        setDefaultValuesForMissingConfigKeys(startupConfig);
                        DigitalWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);

                        updateUiForConfigDataMap(startupConfig);
                    }
                }
        );
    }
    /**
     * Only absent keys are filled in; stored values are kept. Example: a map holding just
     * LEFT_SELECTION=3 keeps 3 and gains RIGHT_SELECTION=2, BEZEL_SELECTION=4, COMP_MODE=0, six
     * false toggles and the two initial colors.
     */
    private void setDefaultValuesForMissingConfigKeys(DataMap config) {
        addIntKeyIfMissing(config,
                "LEFT_SELECTION",
                1);

        addIntKeyIfMissing(config,
                "RIGHT_SELECTION",
                2);

        addIntKeyIfMissing(config,
                "BEZEL_SELECTION",
                4);

        addIntKeyIfMissing(config,
                "COMP_MODE",
                0);

        addBooleanKeyIfMissing(config,
                "UPDATE_TOGGLE",
                false);
        addBooleanKeyIfMissing(config,
                "TEMP_TOGGLE",
                false);
        addBooleanKeyIfMissing(config,
                "BEZEL_TOGGLE",
                false);
        addBooleanKeyIfMissing(config,
                "HOUR_TOGGLE",
                false);
        addBooleanKeyIfMissing(config,
                "MODE_ICON_TOGGLE",
                false);
        addBooleanKeyIfMissing(config,
                "STOPWATCH_TOGGLE",
                false);
        addColorKeyIfMissing(config,
                "PANEL_COLOR",
                AnalogWatchFaceService.panelColorInit);
        addColorKeyIfMissing(config,
                "TEXT_COLOR",
                AnalogWatchFaceService.textColorInit);

    }
    /**
     * The presence test is by key only, so a key stored with another type is left as it is.
     */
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
    private void addColorKeyIfMissing(DataMap config, String key, int color) {
        if (!config.containsKey(key)) {
            config.putInt(key, color);
        }
    }
    /**
     * Walks every key in the map and sends each to the updater that matches its name.
     */
    private void updateUiForConfigDataMap(final DataMap config) {
        Set<String> keySet = config.keySet();
        for (String s : keySet) {
            Log.d(null, "KEYLIST: " + s);
            if (!config.containsKey(s)) {
                continue;
            }
            if (s == null){
                continue;
            } if(s.equals("LEFT_SELECTION")){
                updateUiForLeftSelection(s, config.getInt(s));
            }
            if(s.equals("RIGHT_SELECTION")) {
                updateUiForRightSelection(s, config.getInt(s));
            }
            if(s.equals("BEZEL_SELECTION")) {
                updateUiForBezelSelection(s, config.getInt(s));
            }
            if(s.equals("COMP_MODE")) {
                updateUiForComplicationMode(s, config.getInt(s));
            }
            if(s.equals("PANEL_COLOR")) {
                updateUiForPanelColor(s, config.getInt(s));
            }
            if(s.equals("TEXT_COLOR")) {
                updateUiForTextColor(s, config.getInt(s));
            }else {
                updateUiForKey(s, config.getBoolean(s));
            }

        }

    }
    /**
     * Returns true when the key maps to one of the four toggle buttons.
     */
    private boolean updateUiForKey(String configKey, boolean tempValue) {

        if (configKey.equals("BEZEL_TOGGLE")) {
            setBezelToggle(tempValue);
            Log.w(null, "setting HOUR_TOGGLE: " + tempValue);
        } else if (configKey.equals("STOPWATCH_TOGGLE")) {
            setStopwatchToggle(tempValue);
            Log.w(null, "setting HOUR_TOGGLE: " + tempValue);
        } else if (configKey.equals("HOUR_TOGGLE")) {
            setHourToggle(tempValue);
            Log.w(null, "setting HOUR_TOGGLE: " + tempValue);
        } else if (configKey.equals("MODE_ICON_TOGGLE")) {
            setModeIconToggle(tempValue);
            Log.w(null, "setting HOUR_TOGGLE: " + tempValue);
        }else{
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Acts only on LEFT_SELECTION and returns false for every other key.
     */
    private boolean updateUiForLeftSelection(String configKey, int value) {

        // Checking the key again lets the method report with its boolean result whether the key
        // was its own.
        if (configKey.equals("LEFT_SELECTION")) {
            setLeftSelectionButton(value);
            Log.w(null, "setting LEFT_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Mirrors updateUiForLeftSelection for RIGHT_SELECTION. It returns true only when it acted.
     */
    private boolean updateUiForRightSelection(String configKey, int value) {

        if (configKey.equals("RIGHT_SELECTION")) {
            setRightSelectionButton(value);
            Log.w(null, "setting RIGHT_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Acts only on BEZEL_SELECTION and returns false for every other key.
     */
    private boolean updateUiForBezelSelection(String configKey, int value) {

        if (configKey.equals("BEZEL_SELECTION")) {
            setBezelSelectionButton(value);
            Log.w(null, "setting RIGHT_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Acts only on COMP_MODE and returns false for every other key.
     */
    private boolean updateUiForComplicationMode(String configKey, int value) {

        if (configKey.equals("COMP_MODE")) {
            setComplicationModeButton(value);
            Log.w(null, "setting RIGHT_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Acts only on PANEL_COLOR; the color reaches the service through setPanelColor, and no view
     * is changed.
     */
    private boolean updateUiForPanelColor(String configKey, int value) {

        if (configKey.equals("PANEL_COLOR")) {
            setPanelColor(value);
            Log.w(null, "setting HOUR_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }



    /**
     * Acts only on TEXT_COLOR, through setTextColor, and returns false for every other key.
     */
    private boolean updateUiForTextColor(String configKey, int value) {

        if (configKey.equals("TEXT_COLOR")) {
            setTextColor(value);
            Log.w(null, "setting HOUR_TOGGLE: " + value);
        } else {
            Log.w(null, "Ignoring unknown config key: " + configKey);
            return false;
        }
        return true;
    }

    /**
     * Clears radioleft1 to 5 and radioleft7, then checks the one whose case matches. Example:
     * LEFT_SELECTION=6, which onToggleClickedLeft6 can store, matches no case, so all six buttons
     * stay unchecked; 3 checks only radioleft3.
     */
    private void setLeftSelectionButton(int selection) {
        ((RadioButton) findViewById(R.id.radioleft1)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioleft2)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioleft3)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioleft4)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioleft5)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioleft7)).setChecked(false);
        switch (selection) {
            case 1:
                ((RadioButton) findViewById(R.id.radioleft1)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.radioleft2)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.radioleft3)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.radioleft4)).setChecked(true);
                break;
            case 5:
                ((RadioButton) findViewById(R.id.radioleft5)).setChecked(true);
                break;
            case 7:
                ((RadioButton) findViewById(R.id.radioleft7)).setChecked(true);
                break;
        }


    }

    /**
     * Same rule as setLeftSelectionButton, for the right group. Only 1 to 5 and 7 check a button.
     */
    private void setRightSelectionButton(int selection) {
        ((RadioButton) findViewById(R.id.radioright1)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioright2)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioright3)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioright4)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioright5)).setChecked(false);
        ((RadioButton) findViewById(R.id.radioright7)).setChecked(false);
        switch (selection) {
            case 1:
                ((RadioButton) findViewById(R.id.radioright1)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.radioright2)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.radioright3)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.radioright4)).setChecked(true);
                break;
            case 5:
                ((RadioButton) findViewById(R.id.radioright5)).setChecked(true);
                break;
            case 7:
                ((RadioButton) findViewById(R.id.radioright7)).setChecked(true);
                break;
        }


    }

    /**
     * Clears all four bezel buttons, then checks the one that matches. Values outside 1 to 4 leave
     * none checked; the default of 4 checks radiobezel4.
     */
    private void setBezelSelectionButton(int selection) {
        ((RadioButton) findViewById(R.id.radiobezel1)).setChecked(false);
        ((RadioButton) findViewById(R.id.radiobezel2)).setChecked(false);
        ((RadioButton) findViewById(R.id.radiobezel3)).setChecked(false);
        ((RadioButton) findViewById(R.id.radiobezel4)).setChecked(false);
        switch (selection) {
            case 1:
                ((RadioButton) findViewById(R.id.radiobezel1)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.radiobezel2)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.radiobezel3)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.radiobezel4)).setChecked(true);
                break;
        }


    }

    /**
     * Clears both buttons; 0 checks radiocomp1 and 1 checks radiocomp2, and any other value leaves
     * both unchecked.
     */
    private void setComplicationModeButton(int mode) {
        ((RadioButton) findViewById(R.id.radiocomp1)).setChecked(false);
        ((RadioButton) findViewById(R.id.radiocomp2)).setChecked(false);
        switch (mode) {
            case 0:
                ((RadioButton) findViewById(R.id.radiocomp1)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.radiocomp2)).setChecked(true);
                break;

        }


    }

    /**
     * Restoring a color changes only the service's static field; oldPanelColor keeps its value
     * until a new color is picked in onActivityResult.
     */
    private void setPanelColor(int color) {
        AnalogWatchFaceService.panelColor = color;
    }

    /**
     * Same as setPanelColor, for the text color.
     */
    private void setTextColor(int color) {
        AnalogWatchFaceService.textColor = color;
    }

    /**
     * The cast requires the layout to define toggleBezel as a ToggleButton; the other three
     * setters below have the same requirement for their ids.
     */
    private void setBezelToggle(boolean checked) {

        ((ToggleButton) findViewById(R.id.toggleBezel)) .setChecked(checked);
     }
    private void setStopwatchToggle(boolean checked) {

        ((ToggleButton) findViewById(R.id.togglestopwatch)) .setChecked(checked);
    }
    private void setHourToggle(boolean checked) {

        ((ToggleButton) findViewById(R.id.toggleHour)) .setChecked(checked);
    }
    private void setModeIconToggle(boolean checked) {

        ((ToggleButton) findViewById(R.id.toggleModeIcon)) .setChecked(checked);
    }



    /**
     * Asks asynchronously for the provider of each complication id the service reports. The
     * callback runs once per id and only logs, so no view changes here.
     */
    public void retrieveInitialComplicationsData() {
        final int[] complicationIds = AnalogWatchFaceService.getComplicationIds();

        mProviderInfoRetriever.retrieveProviderInfo(
                new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                    @Override
                    public void onProviderInfoReceived(int watchFaceComplicationId,
                                                       @Nullable ComplicationProviderInfo complicationProviderInfo) {

                        Log.d(TAG, "\n\nonProviderInfoReceived: " + complicationProviderInfo);
                    }
                },
                mWatchFaceComponentName,
                complicationIds);
    }

    /**
     * Looks up the slot id first. A nonnegative id opens the provider chooser limited to that
     * slot's supported types, and the answer returns under COMPLICATION_CONFIG_REQUEST_CODE; a
     * negative id only logs.
     */
    private void launchComplicationHelperActivity(
            ComplicationLocation complicationLocation) {

        mSelectedComplicationId = AnalogWatchFaceService.getComplicationId(complicationLocation);

        if (mSelectedComplicationId >= 0) {
            int[] supportedTypes =
                    AnalogWatchFaceService.getSupportedComplicationTypes(
                            complicationLocation);

            startActivityForResult(
                    ComplicationHelperActivity.createProviderChooserHelperIntent(
                            getApplicationContext(),
                            mWatchFaceComponentName,
                            mSelectedComplicationId,
                            supportedTypes),
                    COMPLICATION_CONFIG_REQUEST_CODE);

        } else {
            Log.d(TAG, "Complication not supported by watch face.");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A successful connection leads to onConnected and so to the startup config sync.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // The client is not disconnected here; it stays connected while the screen is stopped
        // until onDestroy.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disconnects only a live client, then releases the retriever that init() started in
        // onCreate, before the superclass teardown.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mProviderInfoRetriever.release();

        super.onDestroy();
    }

    /**
     * Only LEFT_SELECTION goes into the map handed to overwriteKeysInConfigDataMap.
     */
    private void saveLeftSelection(final int selection) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt("LEFT_SELECTION", selection);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }
    
    /**
     * Like saveLeftSelection, it passes a DataMap holding only RIGHT_SELECTION to
     * overwriteKeysInConfigDataMap.
     */
    private void saveRightSelection(final int selection) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt("RIGHT_SELECTION", selection);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    private void saveBezelSelection(final int selection) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt("BEZEL_SELECTION", selection);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    /**
     * Stores 0 or 1, the two values setComplicationModeButton can show.
     */
    private void saveComplicationMode(final int mode) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt("COMP_MODE", mode);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    /**
     * Writes TEMP_TOGGLE, which setDefaultValuesForMissingConfigKeys defaults to false.
     */
    private void saveTempToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("TEMP_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    private void saveUpdateToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("UPDATE_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }
    /**
     * The caller supplies the key, so both color results share this method; onActivityResult
     * passes PANEL_COLOR or TEXT_COLOR.
     */
    private void saveColor(final int color, String key) {
        Log.d(null, "saveColor: " + color);
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt(key, color);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }
    /**
     * Each boolean saver sends only its own key, so the saves from separate toggle clicks do not
     * carry one another's values.
     */
    private void saveBezelToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("BEZEL_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    private void saveStopwatchToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("STOPWATCH_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    private void saveHourToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("HOUR_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    private void saveModeIconToggle(final boolean checked) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putBoolean("MODE_ICON_TOGGLE", checked);
        DigitalWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }
    /**
     * For the pill id, shows the provider icon with its background visible, or the add drawable
     * with the background hidden when the info is null. Other ids change nothing.
     * mPillComplication and mPillComplicationBackground must already hold views before this is
     * called.
     */
    public void updateComplicationViews(
            int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo) {

        Log.d(TAG, "updateComplicationViews(): id: " + watchFaceComplicationId);
        Log.d(TAG, "\tinfo: " + complicationProviderInfo);

        if (watchFaceComplicationId == mPillComplicationId) {
            if (complicationProviderInfo != null) {
                mPillComplication.setImageIcon(complicationProviderInfo.providerIcon);
                mPillComplicationBackground.setVisibility(View.VISIBLE);
            } else {
                mPillComplication.setImageDrawable(mDefaultAddComplicationDrawable);
                mPillComplicationBackground.setVisibility(View.INVISIBLE);
            }
        }
    }
    }
