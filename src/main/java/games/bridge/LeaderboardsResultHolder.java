package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardsResultHolder extends DataHolderResult implements Leaderboards.LeaderboardMetadataResult {

    public final LeaderboardBuffer leaderboards;

    public LeaderboardsResultHolder(final DataHolder dh) {
        super(dh);
        this.leaderboards = new LeaderboardBuffer(dh);
    }

    @Override
    public LeaderboardBuffer getLeaderboards() {
        return this.leaderboards;
    }
}
