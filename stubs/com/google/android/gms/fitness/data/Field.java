package com.google.android.gms.fitness.data;

/** Stand-in for Google Fit's Field: a field of a data point. */
public final class Field {
    public static final Field FIELD_STEPS = new Field();

    private Field() {
    }
}
