/*
 * Completes a player-stats load: the DataHolder is wrapped in a PlayerStatsResultImpl, which keeps
 * the first stats row, and passed to the waiting result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class PlayerStatsResultHolder extends BaseResultHolder {
    public PlayerStatsResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onPlayerStatsLoaded(DataHolder dataHolder) {
        deliverResult(new PlayerStatsResultImpl(dataHolder));
    }
}
