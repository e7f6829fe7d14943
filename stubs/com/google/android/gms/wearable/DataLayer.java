package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Wear OS data layer: the one process-wide state behind Wearable's APIs. */
public final class DataLayer {
    static final String LOCAL_NODE_ID = "watch";
    static final Map<Uri, DataItem> sItems = new ConcurrentHashMap<>();
    static final CopyOnWriteArrayList<DataApi.DataListener> sListeners =
            new CopyOnWriteArrayList<>();
    static final List<PairedPhone> sPhones = new CopyOnWriteArrayList<>();

    private DataLayer() {
    }

    /** Unpairs all phones and forgets data items and listeners, for a new test run. */
    public static void reset() {
        sItems.clear();
        sListeners.clear();
        sPhones.clear();
    }
}
