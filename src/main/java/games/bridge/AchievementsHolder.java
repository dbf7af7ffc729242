package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

/**
 * Wraps a loaded holder in AchievementsResultImpl. This class keeps no reference to the holder.
 */
public final class AchievementsHolder extends BaseResultHolder {
    public AchievementsHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onHolderLoaded(DataHolder dataHolder) {
        deliverResult(new AchievementsResultImpl(dataHolder));
    }
}
