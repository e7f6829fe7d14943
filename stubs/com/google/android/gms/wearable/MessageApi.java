/*
 * Sends a message by queuing the delivery on the client. When the client runs it, the message is
 * added to the paired phone whose id matches. MessageApi is a class in this stub, while in Play
 * services it is an interface.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' MessageApi: hands a message to a paired phone, queued on the
 * client.
 */
public final class MessageApi {
    static final int TARGET_NODE_NOT_CONNECTED = 4000;

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
            String path, byte[] data) {
        return new PendingResult<>(client, () -> {
            for (PairedPhone phone : DataLayer.sPhones) {
                if (phone.getId().equals(nodeId)) {
                    phone.mReceivedMessages.add(new MessageEvent(path, data));
                    return new SendMessageResult(Status.RESULT_SUCCESS);
                }
            }
            // No paired phone has that id, so this gives a failed Status, because 4000 is
            // positive.
            return new SendMessageResult(
                    new Status(TARGET_NODE_NOT_CONNECTED, "TARGET_NODE_NOT_CONNECTED"));
        });
    }

    public static final class SendMessageResult implements Result {
        private final Status mStatus;

        private SendMessageResult(Status status) {
            mStatus = status;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }
    }
}
