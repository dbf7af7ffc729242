/*
 * Takes the leaderboard and scores holders of a loaded score set, pairs them into one
 * LeaderboardScoresResultImpl and passes it on through the inherited deliverResult.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LeaderboardScoresHolder extends BaseResultHolder {

    @Override
    public void onLeaderboardScoresLoaded(DataHolder leaderboardHolder, DataHolder scoresHolder) {
        deliverResult(new LeaderboardScoresResultImpl(leaderboardHolder, scoresHolder));
    }

    public LeaderboardScoresHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }
}
