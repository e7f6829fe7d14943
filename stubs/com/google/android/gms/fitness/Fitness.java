package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

/** Stand-in for Google Fit's Fitness: the entry points to the in-process step history. */
public final class Fitness {
    public static final Api HISTORY_API = new Api();
    public static final Api RECORDING_API = new Api();
    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final RecordingApi RecordingApi = new RecordingApi();

    private Fitness() {
    }
}
