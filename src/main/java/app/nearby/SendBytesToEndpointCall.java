/*
 * Operation that sends raw bytes to one endpoint by wrapping them with Payload.fromBytes and
 * handing them to the client's sendPayload.
 */
package app.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.connection.Payload;

public final class SendBytesToEndpointCall extends ApiOperation {

    public final String     endpointId;
    public final byte[]               payloadBytes;

    public SendBytesToEndpointCall(GoogleApiClient apiClient, String endpointId, byte[] payloadBytes) {
        super(apiClient);
        this.endpointId = endpointId;
        this.payloadBytes = payloadBytes;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        NearbyConnectionsClient client = (NearbyConnectionsClient) anyClient;
        // The single id goes into a one-element array, so this call uses the same multi-endpoint
        // sendPayload as the list variant.
        client.sendPayload(this, new String[]{endpointId}, Payload.fromBytes(payloadBytes));
    }

}
