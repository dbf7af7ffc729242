/*
 * Completes a load-snapshots call by wrapping the DataHolder in a SnapshotsResultImpl and
 * delivering it to the wrapped result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotsHolder extends BaseResultHolder {
    public SnapshotsHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onSnapshotsLoaded(DataHolder dataHolder) {
        deliverResult(new SnapshotsResultImpl(dataHolder));
    }
}
