/*
 * Holds a player-score result that keeps at most one score: the first row of a
 * LeaderboardScoreBuffer over the holder, frozen before the buffer is released.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class PlayerScoreResultImpl extends DataHolderResult implements Leaderboards.LoadPlayerScoreResult {
    public final LeaderboardScoreEntity score;

    public PlayerScoreResultImpl(DataHolder holder) {
        super(holder);
        LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(holder);
        try {
            if (buffer.getCount() > 0)
            {
                // With zero rows, score is null, so getScore can return null; rows after the first
                // are ignored.
                score = (LeaderboardScoreEntity) buffer.get(0).freeze();
            } else {
                score = null;
            }
        } finally {
            // The release runs in finally, so the buffer is released even if freeze throws.
            buffer.release();
        }
    }

    @Override
    public final LeaderboardScore getScore() {
        return score;
    }
}
