package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/** Stand-in for Play services' Wearable: the entry points to the in-process data layer. */
public final class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final CapabilityApi CapabilityApi = new CapabilityApi();

    private Wearable() {
    }
}
