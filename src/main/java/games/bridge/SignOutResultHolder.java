package games.bridge;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.f_2;

/**
 * Adapts a sign-out callback to a ResultHolder. The status, failed or not, never reaches callback.
 */
public final class SignOutResultHolder implements BaseImplementation.ResultHolder {
    public final f_2 callback;

    public SignOutResultHolder(f_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void setFailedResult(Status status) {
        // Always call this callback regardless of the result.
        callback.onSignOutComplete();
    }

    @Override
    public final void setResult(Object object)  {
        Status status = (Status) object;

        // Always call this callback regardless of the result.
        callback.onSignOutComplete();
    }
}
