package com.google.android.gms.wearable;

/** Stand-in for Play services' DataEventBuffer: handed to DataListeners after a put. */
public final class DataEventBuffer {
    DataEventBuffer() {
    }
}
