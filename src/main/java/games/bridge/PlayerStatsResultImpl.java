/*
 * Holds a player-stats result with one PlayerStatsEntity built from the first row of the holder,
 * or null when the holder has no rows.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.PlayerStatsBuffer;
import com.google.android.gms.games.stats.PlayerStatsEntity;
import com.google.android.gms.games.stats.Stats;

public final class PlayerStatsResultImpl extends DataHolderResult implements Stats.LoadPlayerStatsResult {
    public final PlayerStatsEntity playerStats;

    public PlayerStatsResultImpl(DataHolder holder) {
        super(holder);
        PlayerStatsBuffer buffer = new PlayerStatsBuffer(holder);
        try {
            if (buffer.getCount() > 0)
            {
                // The entity is created from the row before the buffer is released, and any later
                // rows are ignored.
                playerStats = new PlayerStatsEntity(buffer.get(0));
            } else {
                playerStats = null;
            }
        } finally {
            // The release sits in finally, so it happens whether or not building the entity
            // throws.
            buffer.release();
        }
    }

    @Override
    public final PlayerStats getPlayerStats() {
        return playerStats;
    }
}
