package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

/** Stand-in for Google Fit's DailyTotalResult: the day's total of a data type. */
public final class DailyTotalResult implements Result {
    private final DataSet mTotal;

    public DailyTotalResult(DataSet total) {
        mTotal = total;
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    public DataSet getTotal() {
        return mTotal;
    }
}
