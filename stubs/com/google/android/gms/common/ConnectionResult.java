package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult; connecting never fails here. */
public final class ConnectionResult {
}
