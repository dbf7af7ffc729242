/*
 * Turns an achievement update callback into an AchievementUpdateResult that carries the status
 * code and achievement id, and hands it to the wrapped result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;

public final class AchievementResultHolder extends BaseResultHolder {
    public AchievementResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onAchievementUpdated(int statusCode, String achievementId) {
        deliverResult(new AchievementUpdateResult(statusCode, achievementId));
    }
}
