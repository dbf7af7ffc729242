/*
 * Binder callback that keeps a ConnectionsManager's endpoint sets in step with remote events.
 * Codes 2 to 4 each read one parcel, update pendingEndpoints or connectedEndpoints, and notify
 * listenerHolder. Code 5 only notifies, and any other code returns false. It assumes this object
 * is a ConnectionsManager at runtime. Each set update and its notification run together under the
 * manager's monitor, so code holding that lock never sees a set change without its matching event
 * being queued.
 */
package app.nearby;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class NearbyCallbackStub extends InterfaceStub implements ConnectionsCallbacks {

    public NearbyCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2: {
                // Connection initiated: the endpoint becomes pending
                ConnectionRequestParcel request = (ConnectionRequestParcel) ParcelHelper.readParcelable(data, ConnectionRequestParcel.CREATOR);
                // Locking on the manager makes this case exclude cases 3 and 4, which also change
                // the sets.
                ConnectionsManager manager = (ConnectionsManager) this;
                synchronized (manager) {
                    manager.pendingEndpoints.add(request.endpointId);
                    manager.listenerHolder.notifyListener(new ConnectionEventNotifier(request, 0));
                }
                break;
            }
            case 3: {
                // Connection result: pending endpoint becomes connected on success
                ResultParcel result = (ResultParcel) ParcelHelper.readParcelable(data, ResultParcel.CREATOR);
                ConnectionsManager manager = (ConnectionsManager) this;
                synchronized (manager) {
                    // The endpoint leaves pending whatever the status. For example, a failing
                    // statusCode removes it from pending without adding it to connected, and the
                    // listener still receives the result.
                    manager.pendingEndpoints.remove(result.endpointId);
                    Status status = NearbyConnectionsClient.toStatus(result.statusCode);
                    if (status.isSuccess()) {
                        manager.connectedEndpoints.add(result.endpointId);
                    }
                    // The notifier carries the converted Status, so the listener sees the same
                    // success decision that was used above.
                    manager.listenerHolder.notifyListener(new ConnectionResultNotifier(result, status, 0));
                }
                break;
            }
            case 4: {
                // Disconnected: the endpoint is no longer connected
                EndpointParcel endpoint = (EndpointParcel) ParcelHelper.readParcelable(data, EndpointParcel.CREATOR);
                ConnectionsManager manager = (ConnectionsManager) this;
                synchronized (manager) {
                    manager.connectedEndpoints.remove(endpoint.endpointId);
                    manager.listenerHolder.notifyListener(new ConnectionEventNotifier(endpoint, 1));
                }
                break;
            }
            // A transfer update touches neither endpoint set, so this case takes no lock.
            case 5:
                PayloadTransferParcel update = (PayloadTransferParcel) ParcelHelper.readParcelable(data, PayloadTransferParcel.CREATOR);
                ((ConnectionsManager) this).listenerHolder.notifyListener(new ConnectionEventNotifier(update, 2));
                break;
            default:
                return false;
        }
        return true;
    }
}
