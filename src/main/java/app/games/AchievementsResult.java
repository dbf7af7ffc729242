/*
 * Failure-only result for achievement loads that carries a status and no data.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsResult implements Achievements.LoadAchievementsResult {

    public final Status status;

    @Override
    public final AchievementBuffer getAchievements() {
        // A new buffer is built on each call, so release has nothing of its own to free.
        return new AchievementBuffer(DataHolder.z());
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void release() {

    }

    public AchievementsResult(Status status) {
        this.status = status;
    }
}
