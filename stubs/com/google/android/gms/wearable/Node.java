package com.google.android.gms.wearable;

/** Stand-in for Play services' Node: a device of the Wear network. */
public interface Node {
    String getId();

    boolean isNearby();
}
