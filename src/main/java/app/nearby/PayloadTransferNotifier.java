/*
 * Delivers a transfer update for one endpoint to a PayloadCallback, rebuilt so that its status is
 * FAILURE.
 */
package app.nearby;

import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

public final class PayloadTransferNotifier extends PayloadNotifier {

    public final String        endpointId;
    public final PayloadTransferUpdate transferUpdate;

    public PayloadTransferNotifier(String endpointId, PayloadTransferUpdate transferUpdate) {
        this.endpointId = endpointId;
        this.transferUpdate = transferUpdate;
    }

    @Override
    public final void notifyListener(Object o) {
        PayloadCallback listener = (PayloadCallback) o;
        // Report the transfer as failed
        PayloadTransferUpdate.Builder builder = new PayloadTransferUpdate.Builder(transferUpdate);
        builder.setStatus(PayloadTransferUpdate.Status.FAILURE);
        PayloadTransferUpdate update = builder.build();
        listener.onPayloadTransferUpdate(endpointId, update);
    }
}
