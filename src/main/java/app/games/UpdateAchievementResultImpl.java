/*
 * Result for an achievement update that pairs a status with the request that produced it.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;

public final class UpdateAchievementResultImpl implements Achievements.UpdateAchievementResult {

    public final Status status;

    public final AchievementRequest request;

    @Override
    public final String getAchievementId() {
        // The id is read from the request on each call, so it is always the id the request was
        // built with.
        return request.achievementId;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    public UpdateAchievementResultImpl(AchievementRequest achievementRequest, Status status) {
        request = achievementRequest;
        this.status = status;
    }
}
