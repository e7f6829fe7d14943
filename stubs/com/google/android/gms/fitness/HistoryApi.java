package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Stand-in for Google Fit's HistoryApi: totals of the steps StepSensor recorded. */
public final class HistoryApi {
    HistoryApi() {
    }

    /** Sums the steps recorded since local midnight. */
    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client,
            DataType dataType) {
        // Ignores the client and data type and sums steps at once, unlike Google Fit, which reads
        // the history of the given type through the connected client.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int total = 0;
        for (long[] steps : StepSensor.sSteps) {
            if (steps[0] >= midnight.getTimeInMillis()) {
                total += (int) steps[1];
            }
        }
        return new PendingResult<>(new DailyTotalResult(
                new DataSet(new DataPoint(Field.FIELD_STEPS, new Value(total)))));
    }

    /** Builds the intent that shows a data type's history over an interval in the Fit app. */
    public static final class ViewIntentBuilder {
        private final DataType mDataType;
        private long mStartMillis;
        private long mEndMillis;

        public ViewIntentBuilder(Context context, DataType dataType) {
            mDataType = dataType;
        }

        public ViewIntentBuilder setTimeInterval(long start, long end, TimeUnit timeUnit) {
            mStartMillis = timeUnit.toMillis(start);
            mEndMillis = timeUnit.toMillis(end);
            return this;
        }

        public Intent build() {
            return new Intent("vnd.google.fitness.VIEW")
                    .putExtra("vnd.google.fitness.data_type", mDataType.getName())
                    .putExtra("vnd.google.fitness.start_time", mStartMillis)
                    .putExtra("vnd.google.fitness.end_time", mEndMillis);
        }
    }
}
