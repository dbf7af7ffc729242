/*
 * Result-producing operation that starts advertising under a local name and service id, with a
 * ListenerHolder and AdvertisingOptions. When executed, it casts the client to
 * NearbyConnectionsClient and passes itself and every stored value to startAdvertising.
 */
package app.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.AdvertisingOptions;

public final class StartAdvertisingCall extends ResultApiOperation {

    public final String                    name;
    public final String                    serviceId;
    public final ListenerHolder            listenerHolder;
    public final AdvertisingOptions        options;

    public StartAdvertisingCall(GoogleApiClient apiClient, String name, String serviceId, ListenerHolder listenerHolder, AdvertisingOptions options) {
        super(apiClient);
        this.name = name;
        this.serviceId = serviceId;
        this.listenerHolder = listenerHolder;
        this.options = options;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        NearbyConnectionsClient client = (NearbyConnectionsClient) anyClient;
        // this goes first, as in the other operations here, followed by the four stored values
        // unchanged.
        client.startAdvertising(this, name, serviceId, listenerHolder, options);
    }

}
