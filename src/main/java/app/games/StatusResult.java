/*
 * Minimal Result that only wraps a Status, for use where nothing beyond the Status has to be
 * reported.
 */
package app.games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
