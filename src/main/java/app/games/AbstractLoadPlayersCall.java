/*
 * Base for Games calls whose failures are reported as player-load results.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AbstractLoadPlayersCall extends Games.zzb {
    @Override
    public final Result createFailedResult(Status status) {
        return new LoadPlayersResultImpl(status);
    }

    public AbstractLoadPlayersCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
