package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the watch's step sensor as Google Fit records it, played by a test run: steps
 * are recorded only while a step subscription exists.
 */
public final class StepSensor {
    static final Set<DataType> sSubscriptions = ConcurrentHashMap.newKeySet();
    static final List<long[]> sSteps = new CopyOnWriteArrayList<>();

    private StepSensor() {
    }

    public static void recordSteps(long timeMillis, int steps) {
        if (sSubscriptions.contains(DataType.TYPE_STEP_COUNT_DELTA)) {
            sSteps.add(new long[] {timeMillis, steps});
        }
    }

    /** Forgets subscriptions and recorded steps, for a new test run. */
    public static void reset() {
        sSubscriptions.clear();
        sSteps.clear();
    }
}
