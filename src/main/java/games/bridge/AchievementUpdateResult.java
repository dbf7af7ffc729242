/*
 * Holds the result of an achievement update. The constructor turns the raw status code into a
 * Status once, through GamesStatusCodes.zza. The getters return the stored Status and achievement
 * id unchanged.
 */
package games.bridge;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementUpdateResult implements Achievements.UpdateAchievementResult {
    public final Status status;
    public final String achievementId;

    public AchievementUpdateResult(int statusCode, String achievementId) {
        status = GamesStatusCodes.zza(statusCode);
        this.achievementId = achievementId;
    }

    @Override
    public final String getAchievementId() {
        return achievementId;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
