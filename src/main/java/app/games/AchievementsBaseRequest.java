/*
 * Base for achievement load calls whose failures become an AchievementsResult carrying only the
 * status.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AchievementsBaseRequest extends Games.zzb
{

    @Override
    public final Result createFailedResult(Status status) {
        // No data is attached, so the returned result holds just the failing status.
        return new AchievementsResult(status);
    }

    public AchievementsBaseRequest(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
