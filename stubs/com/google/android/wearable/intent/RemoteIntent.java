package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PairedPhone;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

/** Stand-in for the Wear RemoteIntent: hands an intent to the first paired phone. */
public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent,
            ResultReceiver resultReceiver) {
        List<Node> phones = Wearable.NodeApi.getConnectedNodes(null).await().getNodes();
        if (!phones.isEmpty()) {
            ((PairedPhone) phones.get(0)).getRemoteIntents().add(intent);
        }
        if (resultReceiver != null) {
            // Sends the result at once, while the real RemoteIntent reports back after the phone
            // answers.
            resultReceiver.send(phones.isEmpty() ? RESULT_FAILED : RESULT_OK, null);
        }
    }
}
