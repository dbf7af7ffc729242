/*
 * Turns both outcomes of a snapshot open into an OpenSnapshotResultImpl for the wrapped result
 * holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

import contents.SnapshotContentsData;

public final class SnapshotOpenHolder extends BaseResultHolder {
    public SnapshotOpenHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, SnapshotContentsData challengeData)
    {
        // A plain open has no conflict, so the conflict id, the conflicting data and the
        // resolution data are null. OpenSnapshotResultImpl still builds a conflicting snapshot if
        // the holder has two rows.
        deliverResult(
                new OpenSnapshotResultImpl(dataHolder, null, challengeData, null, null));
    }

    @Override
    public final void onSnapshotConflict(DataHolder dataHolder,
            String conflictId,
            SnapshotContentsData challengeData,
            SnapshotContentsData conflictData,
            SnapshotContentsData resolutionData) {
        // A conflict passes all three contents through, and the holder's first two rows give the
        // snapshot and the conflicting snapshot.
        deliverResult(new OpenSnapshotResultImpl(
                dataHolder, conflictId, challengeData, conflictData, resolutionData));
    }
}
