/*
 * Holds a commit-snapshot result that keeps the metadata of the first row in the holder. The
 * metadata is built while a SnapshotMetadataBuffer is open, and it is null when the holder has no
 * rows.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotMetadataResultImpl extends DataHolderResult implements Snapshots.CommitSnapshotResult {
    public final SnapshotMetadataEntity metadata;

    public SnapshotMetadataResultImpl(DataHolder holder)
    {
        super(holder);
        SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer(holder);
        try {
            if (buffer.getCount() > 0)
            {
                // Later rows are ignored, so getSnapshotMetadata returns this entity or null.
                metadata = new SnapshotMetadataEntity(buffer.get(0));
            } else {
                metadata = null;
            }
        } finally {
            // The buffer is released in finally, so it is freed even if building the entity
            // throws.
            buffer.release();
        }
    }

    @Override
    public final SnapshotMetadata getSnapshotMetadata() {
        return metadata;
    }
}
