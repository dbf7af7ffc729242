/*
 * Load-player-score result that holds only a Status; getScore always returns null, so the status
 * is the only information it reports.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class PlayerScoreResult implements Leaderboards.LoadPlayerScoreResult {
    public final Status status;

    @Override
    public final LeaderboardScore getScore() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public PlayerScoreResult(Status status) {
        this.status = status;
    }
}
