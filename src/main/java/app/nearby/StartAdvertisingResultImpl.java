/*
 * Plain StartAdvertisingResult that returns the Status and local endpoint name given to its
 * constructor, with no checks.
 */
package app.nearby;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.connection.Connections;

public final class StartAdvertisingResultImpl implements Connections.StartAdvertisingResult {

    public final Status status;
    public final String localEndpointName;

    /**
     * Either argument may be null; the getters return whatever was passed in.
     */
    public StartAdvertisingResultImpl(Status status, String localEndpointName) {
        this.status = status;
        this.localEndpointName = localEndpointName;
    }

    @Override
    public final String getLocalEndpointName() {
        return this.localEndpointName;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

}
