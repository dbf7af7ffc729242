/*
 * Holds a load-snapshots result that keeps only the holder.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotsResultImpl extends DataHolderResult implements Snapshots.LoadSnapshotsResult {
    public SnapshotsResultImpl(DataHolder holder) {
        super(holder);
    }

    @Override
    public final SnapshotMetadataBuffer getSnapshots() {
        // Each call makes a new SnapshotMetadataBuffer over the same mDataHolder, so callers get
        // separate buffers on one holder.
        return new SnapshotMetadataBuffer(mDataHolder);
    }
}
