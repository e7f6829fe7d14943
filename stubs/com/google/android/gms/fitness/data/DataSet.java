package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Google Fit's DataSet: a list of data points. */
public final class DataSet {
    private final List<DataPoint> mDataPoints;

    public DataSet(DataPoint... dataPoints) {
        mDataPoints = Arrays.asList(dataPoints);
    }

    public List<DataPoint> getDataPoints() {
        return mDataPoints;
    }
}
