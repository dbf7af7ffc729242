/*
 * Base for Games.zzb calls, such as LoadGameCall, that supply only doExecute; createFailedResult
 * is final here, so no subclass can change how failure is reported.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/**
 * Failed results here are LoadGamesResultImpl instances wrapping the status.
 */
public abstract class AbstractLoadGamesCall extends Games.zzb {
    @Override
    public final Result createFailedResult(Status status) {
        return new LoadGamesResultImpl(status);
    }

    public AbstractLoadGamesCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
