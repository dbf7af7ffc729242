/*
 * Creates the NearbyConnectionsClient that the Google API framework asks for, from a context, a
 * looper, i_2 options and the connection callbacks.
 */
package app.nearby;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.connection.ConnectionsOptions;

public final class NearbyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.i_2 options,
            Object apiOptionsObj, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener) {
        ConnectionsOptions apiOptions = (ConnectionsOptions) apiOptionsObj;
        // Context, looper, options, callbacks and listener go straight to the client constructor
        // in that order.
        return new NearbyConnectionsClient(context, looper, options, callbacks, listener);
    }
}
