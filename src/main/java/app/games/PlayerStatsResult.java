/*
 * Failure-only result for a player stats load that holds just a status.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;

public final class PlayerStatsResult implements Stats.LoadPlayerStatsResult {

    public final Status status;

    @Override
    public final PlayerStats getPlayerStats() {
        // No stats object is ever built here, so callers must check the status before using this
        // null.
        return null;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void release() {
    }

    public PlayerStatsResult(Status status) {
        this.status = status;
    }
}
