/*
 * An ApiOperation that, when executed, asks NearbyConnectionsClient to disconnect the stored
 * endpoint and passes itself along.
 */
package app.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class DisconnectCall extends ApiOperation {

    public final String endpointId;

    public DisconnectCall(GoogleApiClient apiClient, String endpointId) {
        super(apiClient);
        this.endpointId = endpointId;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        // The cast throws ClassCastException if the client is of any other type.
        NearbyConnectionsClient client = (NearbyConnectionsClient) anyClient;
        client.disconnect(this, endpointId);
    }

}
