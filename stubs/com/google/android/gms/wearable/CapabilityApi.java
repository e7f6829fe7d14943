package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Play services' CapabilityApi: finds the paired phones advertising a capability.
 * All paired phones are connected, so every filter finds the same nodes.
 */
public final class CapabilityApi {
    public static final int FILTER_REACHABLE = 1;

    CapabilityApi() {
    }

    public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String name,
            int filter) {
        // Runs at once with the client ignored, unlike Play services, which performs the lookup
        // through it.
        Set<Node> nodes = new LinkedHashSet<>();
        for (PairedPhone phone : DataLayer.sPhones) {
            if (phone.mCapabilities.contains(name)) {
                nodes.add(phone);
            }
        }
        return new PendingResult<>(new GetCapabilityResult(new CapabilityInfo(nodes)));
    }

    public static final class GetCapabilityResult implements Result {
        private final CapabilityInfo mCapability;

        private GetCapabilityResult(CapabilityInfo capability) {
            mCapability = capability;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        public CapabilityInfo getCapability() {
            return mCapability;
        }
    }
}
