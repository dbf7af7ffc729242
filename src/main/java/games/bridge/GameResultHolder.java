package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

/**
 * Wraps a loaded game holder in GamesResultImpl and delivers it to the waiting result.
 */
public final class GameResultHolder extends BaseResultHolder {
    public GameResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onGameLoaded(DataHolder dataHolder) {
        deliverResult(new GamesResultImpl(dataHolder));
    }
}
