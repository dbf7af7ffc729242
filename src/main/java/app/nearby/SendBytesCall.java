/*
 * Operation that sends a byte payload to one endpoint through a raw binder transaction instead of
 * a client method. It builds a PayloadRequest holding a ResultHolderListener around itself, the
 * endpoint id, the bytes and a ListenerAdapter over the caller's ListenerHolder. It then writes
 * the request into a parcel taken from the service and transacts with code 2006.
 */
package app.nearby;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;

public final class SendBytesCall extends ApiOperation {

    public final byte[]                  payload;
    public final ListenerHolder     listenerHolder;
    public final String endpointId;

    public SendBytesCall(GoogleApiClient apiClient, String endpointId, byte[] payload, ListenerHolder listenerHolder) {
        super(apiClient);
        this.endpointId = endpointId;
        this.payload = payload;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        NearbyConnectionsClient client = (NearbyConnectionsClient) anyClient;
        ServiceBinder service = (ServiceBinder) client.getService();
        PayloadRequest request = new PayloadRequest();
        // Passing this makes the operation itself the ResultHolder that the outcome is reported
        // to.
        request.resultListener = new ResultHolderListener(this);
        request.endpointId = endpointId;
        request.payload = payload;
        request.payloadListener = new ListenerAdapter(client.getContext(), listenerHolder);
        // The request must be written into the parcel from obtainParcel before transact sends it.
        Parcel parcel = service.obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        service.transact(2006, parcel);
    }

}
