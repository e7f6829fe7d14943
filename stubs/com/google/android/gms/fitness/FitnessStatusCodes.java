/*
 * Holds only two of Google Fit's status codes; the library defines more.
 */
package com.google.android.gms.fitness;

/** Stand-in for Google Fit's FitnessStatusCodes. */
public final class FitnessStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SUCCESS_ALREADY_SUBSCRIBED = -5001;

    private FitnessStatusCodes() {
    }
}
