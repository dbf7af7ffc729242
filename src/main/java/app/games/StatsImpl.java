/*
 * Stats implementation whose only method wraps the forceReload flag in a LoadStatsCall and
 * enqueues it on the given client, returning the pending result.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.stats.Stats;

public final class StatsImpl implements Stats {

    /**
     * Asynchronously loads the current player's stats.
     */
    @Override
    public final PendingResult loadPlayerStats(
            GoogleApiClient googleApiClient, boolean forceReload) {
        return googleApiClient.enqueue(new LoadStatsCall(googleApiClient, forceReload));
    }
}
