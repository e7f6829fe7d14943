package com.google.android.gms.fitness.data;

/** Stand-in for Google Fit's Value: an int field value. */
public final class Value {
    private final int mValue;

    public Value(int value) {
        mValue = value;
    }

    public int asInt() {
        return mValue;
    }
}
