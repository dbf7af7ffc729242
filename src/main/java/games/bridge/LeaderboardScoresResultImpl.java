/*
 * Builds a load-scores result from two holders. The scores holder backs both the base result and a
 * LeaderboardScoreBuffer. The header holder is read once for the leaderboard and then released.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardEntity;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardScoresResultImpl extends DataHolderResult implements Leaderboards.LoadScoresResult {
    public final LeaderboardEntity leaderboard;
    public final LeaderboardScoreBuffer scores;

    public LeaderboardScoresResultImpl(DataHolder headerHolder, DataHolder scoresHolder)
    {
        super(scoresHolder);
        LeaderboardBuffer headerBuffer = new LeaderboardBuffer(headerHolder);
        try {
            // An empty header holder gives a null leaderboard, so callers of getLeaderboard must
            // handle null.
            if (headerBuffer.getCount() > 0)
            {
                // Only the first header row is used, and freeze() is called on it while the buffer
                // is still open.
                leaderboard = (LeaderboardEntity) headerBuffer.get(0).freeze();
            } else {
                leaderboard = null;
            }
        } finally {
            // This runs even if reading the row throws, so the header buffer is released on every
            // path.
            headerBuffer.release();
        }
        scores = new LeaderboardScoreBuffer(scoresHolder);
    }

    @Override
    public final Leaderboard getLeaderboard() {
        return leaderboard;
    }

    @Override
    public final LeaderboardScoreBuffer getScores() {
        return scores;
    }
}
