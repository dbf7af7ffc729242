/*
 * Turns a loaded achievements DataHolder into a Play Games achievements-load result, exposing the
 * rows through an AchievementBuffer built once in the constructor.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsResultImpl extends DataHolderResult implements Achievements.LoadAchievementsResult {

    public final AchievementBuffer achievements;

    public AchievementsResultImpl(final DataHolder dh) {
        super(dh);
        // Built over the same holder that was given to super.
        this.achievements = new AchievementBuffer(dh);
    }

    @Override
    public AchievementBuffer getAchievements() {
        return this.achievements;
    }
}
