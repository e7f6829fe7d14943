package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for a phone paired with the watch, played by a test run: it keeps what the watch
 * sends it and sends messages to the watch app's listener services.
 */
public final class PairedPhone implements Node {
    private final String mId;
    private final boolean mNearby;
    final Set<String> mCapabilities;
    final List<MessageEvent> mReceivedMessages = Collections.synchronizedList(new ArrayList<>());
    private final List<Intent> mRemoteIntents = Collections.synchronizedList(new ArrayList<>());

    private PairedPhone(String id, boolean nearby, String... capabilities) {
        mId = id;
        mNearby = nearby;
        mCapabilities = new HashSet<>(Arrays.asList(capabilities));
    }

    public static PairedPhone pair(String nodeId, boolean nearby, String... capabilities) {
        PairedPhone phone = new PairedPhone(nodeId, nearby, capabilities);
        DataLayer.sPhones.add(phone);
        return phone;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean isNearby() {
        return mNearby;
    }

    /** A copy of the messages the watch sent this phone, in order. */
    public List<MessageEvent> getReceivedMessages() {
        return new ArrayList<>(mReceivedMessages);
    }

    /** The intents RemoteIntent handed this phone, in order. */
    public List<Intent> getRemoteIntents() {
        return mRemoteIntents;
    }

    /**
     * Delivers a message to each WearableListenerService the app declares, on the main looper,
     * as the system does: a new instance gets onCreate, onMessageReceived and onDestroy.
     */
    public void sendMessage(Context context, String path, byte[] data) {
        MessageEvent event = new MessageEvent(path, data);
        Context app = context.getApplicationContext();
        Intent bind = new Intent("com.google.android.gms.wearable.BIND_LISTENER")
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(bind, 0)) {
            String name = info.serviceInfo.name;
            new Handler(Looper.getMainLooper()).post(() -> {
                WearableListenerService service;
                try {
                    service = (WearableListenerService) Class.forName(name)
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                service.attach(app);
                service.onCreate();
                service.onMessageReceived(event);
                service.onDestroy();
            });
        }
    }
}
