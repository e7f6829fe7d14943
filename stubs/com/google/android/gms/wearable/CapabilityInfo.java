package com.google.android.gms.wearable;

import java.util.Set;

/** Stand-in for Play services' CapabilityInfo: a capability and the nodes offering it. */
public final class CapabilityInfo {
    private final Set<Node> mNodes;

    CapabilityInfo(Set<Node> nodes) {
        mNodes = nodes;
    }

    public Set<Node> getNodes() {
        return mNodes;
    }
}
