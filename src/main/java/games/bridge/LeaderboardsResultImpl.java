/*
 * Presents a leaderboard-metadata DataHolder as a Play Games LeaderboardMetadataResult;
 * LeaderboardsHolder builds it, and getLeaderboards returns the LeaderboardBuffer made here over
 * that same holder.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardsResultImpl extends DataHolderResult implements Leaderboards.LeaderboardMetadataResult {

    public final LeaderboardBuffer leaderboards;

    public LeaderboardsResultImpl(final DataHolder dh) {
        super(dh);
        this.leaderboards = new LeaderboardBuffer(dh);
    }

    @Override
    public LeaderboardBuffer getLeaderboards() {
        return this.leaderboards;
    }
}
