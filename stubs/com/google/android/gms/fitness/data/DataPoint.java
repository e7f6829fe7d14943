package com.google.android.gms.fitness.data;

/** Stand-in for Google Fit's DataPoint: one field's value. */
public final class DataPoint {
    private final Field mField;
    private final Value mValue;

    public DataPoint(Field field, Value value) {
        mField = field;
        mValue = value;
    }

    /** Null for a field this point does not hold. */
    public Value getValue(Field field) {
        return field == mField ? mValue : null;
    }
}
