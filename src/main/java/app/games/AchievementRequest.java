/*
 * Base for achievement update calls that keeps an achievement id, so a failed call still yields a
 * result that names the achievement.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AchievementRequest extends Games.zzb {

    public final String achievementId;

    @Override
    public final Result createFailedResult(Status status) {
        // The failure result reads achievementId back through this request, so the id passed to
        // the constructor is the one callers see.
        return new UpdateAchievementResultImpl(this, status);
    }

    public AchievementRequest(GoogleApiClient googleApiClient, String str) {
        super(googleApiClient);
        achievementId = str;
    }
}
