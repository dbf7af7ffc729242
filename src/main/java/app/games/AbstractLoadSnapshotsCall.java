/*
 * Base for Games.zzb calls that supply only doExecute; createFailedResult is final, so every
 * subclass fails with the same result type, carrying the status it was given.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/**
 * Failed results here are LoadSnapshotsResultImpl instances wrapping the status.
 */
public abstract class AbstractLoadSnapshotsCall extends Games.zzb {
    @Override
    public final Result createFailedResult(Status status) {
        return new LoadSnapshotsResultImpl(status);
    }

    public AbstractLoadSnapshotsCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
