/*
 * Completes a commit-snapshot call: the loaded DataHolder is wrapped in a
 * SnapshotMetadataResultImpl, which keeps only the first metadata row, and delivered to the
 * waiting result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class CommitSnapshotResultHolder extends BaseResultHolder {
    public CommitSnapshotResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onDataLoaded(DataHolder dataHolder) {
        deliverResult(new SnapshotMetadataResultImpl(dataHolder));
    }
}
