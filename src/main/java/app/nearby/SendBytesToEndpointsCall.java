/*
 * Operation that sends one byte payload to a list of endpoints through the client's sendPayload.
 */
package app.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.connection.Payload;

import java.util.List;

public final class SendBytesToEndpointsCall extends ApiOperation {

    public final List endpointIds;
    public final byte[]               payloadBytes;

    public SendBytesToEndpointsCall(GoogleApiClient apiClient, List endpointIds, byte[] payloadBytes) {
        super(apiClient);
        this.endpointIds = endpointIds;
        this.payloadBytes = payloadBytes;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        NearbyConnectionsClient client = (NearbyConnectionsClient) anyClient;
        // A zero-length String[] lets toArray allocate a String array of the right size; for
        // example, three ids give a three-element array. Any element that is not a String makes
        // toArray throw ArrayStoreException.
        String[] emptyArray = new String[0];
        client.sendPayload(this, (String[]) endpointIds.toArray(emptyArray), Payload.fromBytes(payloadBytes));
    }

}
