/*
 * Notifier that completes a ResultHolder with a fixed Status.
 */
package app.nearby;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import games.bridge.NoOpNotifier;

public final class StatusResultNotifier extends NoOpNotifier {

    public final Status status;

    public StatusResultNotifier(Status status) {
        this.status = status;
    }

    @Override
    public final void notifyListener(Object o) {
        BaseImplementation.ResultHolder listener = (BaseImplementation.ResultHolder) o;
        // A successful status goes through setResult and any other through setFailedResult, so the
        // holder records failures as failed results.
        if (status.isSuccess()) {
            listener.setResult(status);
        } else {
            listener.setFailedResult(status);
        }
    }

}
