package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

/** Stand-in for Google Fit's RecordingApi: subscriptions that let the step sensor record. */
public final class RecordingApi {
    RecordingApi() {
    }

    public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
        // Ignores the client, while Play services runs the call through it.
        boolean added = StepSensor.sSubscriptions.add(dataType);
        return new PendingResult<>(new Status(added ? FitnessStatusCodes.SUCCESS
                : FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED, null));
    }
}
