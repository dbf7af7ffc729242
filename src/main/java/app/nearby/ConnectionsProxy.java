/*
 * ProxyBase subclass whose constructor only passes the remote binder and descriptor up.
 */
package app.nearby;

import android.os.IBinder;

public final class ConnectionsProxy extends ProxyBase {

    public ConnectionsProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

}
