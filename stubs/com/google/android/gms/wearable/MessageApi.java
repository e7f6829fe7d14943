package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' MessageApi: hands a message to a paired phone. */
public final class MessageApi {
    static final int TARGET_NODE_NOT_CONNECTED = 4000;

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
            String path, byte[] data) {
        for (PairedPhone phone : DataLayer.sPhones) {
            if (phone.getId().equals(nodeId)) {
                MessageEvent event = new MessageEvent(path, data, DataLayer.LOCAL_NODE_ID);
                phone.mReceivedMessages.add(event);
                return new PendingResult<>(
                        new SendMessageResult(Status.RESULT_SUCCESS, event.getRequestId()));
            }
        }
        return new PendingResult<>(new SendMessageResult(
                new Status(TARGET_NODE_NOT_CONNECTED, "TARGET_NODE_NOT_CONNECTED"), -1));
    }

    public static final class SendMessageResult implements Result {
        private final Status mStatus;
        private final int mRequestId;

        private SendMessageResult(Status status, int requestId) {
            mStatus = status;
            mRequestId = requestId;
        }

        @Override
        public Status getStatus() {
            return mStatus;
        }

        /** -1 when the message could not be sent. */
        public int getRequestId() {
            return mRequestId;
        }
    }
}
