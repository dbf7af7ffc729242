/*
 * Base for games calls whose failure result is a GamesFailedResult; createFailedResult wraps the
 * given Status, and subclasses add only the request logic.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AbstractGamesCall extends Games.zzb {
    @Override
    public final Result createFailedResult(Status status) {
        return new GamesFailedResult(status);
    }

    public AbstractGamesCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
