/*
 * Handles the leaderboards-loaded callback by wrapping its single DataHolder in a
 * LeaderboardsResultImpl and handing that to the inherited deliverResult.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LeaderboardsHolder extends BaseResultHolder {

    @Override
    public void onLeaderboardsLoaded(final DataHolder data) {
        deliverResult(new LeaderboardsResultImpl(data));
    }

    public LeaderboardsHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }
}
