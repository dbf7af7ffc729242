/*
 * ProxyBase subclass typed as ConnectionsInterface, which only hands the remote binder and
 * descriptor to ProxyBase.
 */
package app.nearby;

import android.os.IBinder;

public final class ConnectionsServiceProxy extends ProxyBase implements ConnectionsInterface {

    public ConnectionsServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

}
