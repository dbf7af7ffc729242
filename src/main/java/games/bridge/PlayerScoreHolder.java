/*
 * Completes a player-score load by wrapping the DataHolder in a PlayerScoreResultImpl, which keeps
 * only the first score row, and delivering it to the result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class PlayerScoreHolder extends BaseResultHolder {
    public PlayerScoreHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onPlayerScoreLoaded(DataHolder dataHolder) {
        deliverResult(new PlayerScoreResultImpl(dataHolder));
    }
}
