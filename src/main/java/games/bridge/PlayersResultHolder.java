/*
 * Delivers players to the wrapped result holder. A plain load and a refresh both produce the same
 * PlayerBufferResultImpl over the received DataHolder, so the result does not record which
 * callback made it.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class PlayersResultHolder extends BaseResultHolder {
    public PlayersResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onPlayersLoaded(DataHolder dataHolder) {
        deliverResult(new PlayerBufferResultImpl(dataHolder));
    }

    @Override
    public final void onPlayersRefreshed(DataHolder dataHolder) {
        deliverResult(new PlayerBufferResultImpl(dataHolder));
    }
}
