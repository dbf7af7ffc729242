/*
 * Base for delete-snapshot calls; whenever a call has to fail without a service result,
 * createFailedResult wraps the given Status in a DeleteSnapshotResultImpl, which carries no
 * snapshot id.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AbstractDeleteSnapshotCall extends Games.zzb {
    @Override
    public final Result createFailedResult(Status status) {
        return new DeleteSnapshotResultImpl(status);
    }

    public AbstractDeleteSnapshotCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
