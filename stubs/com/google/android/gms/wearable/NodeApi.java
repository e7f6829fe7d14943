package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' NodeApi: this watch and the phones paired with it. */
public final class NodeApi {
    private static final Node LOCAL_NODE = new Node() {
        @Override
        public String getId() {
            // A fixed id, unlike Play services, where each device's node id is assigned to it.
            return DataLayer.LOCAL_NODE_ID;
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    };

    NodeApi() {
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(new GetLocalNodeResult());
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        // Every paired phone counts as connected, while Play services lists only nodes currently
        // connected.
        return new PendingResult<>(new GetConnectedNodesResult(new ArrayList<>(DataLayer.sPhones)));
    }

    public static final class GetLocalNodeResult implements Result {
        private GetLocalNodeResult() {
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        public Node getNode() {
            return LOCAL_NODE;
        }
    }

    public static final class GetConnectedNodesResult implements Result {
        private final List<Node> mNodes;

        private GetConnectedNodesResult(List<Node> nodes) {
            mNodes = nodes;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        public List<Node> getNodes() {
            return mNodes;
        }
    }
}
