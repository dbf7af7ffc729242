/*
 * Sorts metadata rows into a snapshot and an optional conflicting snapshot. The constructor reads
 * the rows through a SnapshotMetadataBuffer, pairs row 0 with data and row 1 with conflictingData,
 * and then releases the buffer. It wraps resolutionData in every case. The getters return the
 * fields as built, so either snapshot field can be null.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots;

import contents.SnapshotContentsData;

public final class OpenSnapshotResultImpl extends DataHolderResult implements Snapshots.OpenSnapshotResult {
    public final String conflictId;
    public final SnapshotEntity snapshot;
    public final SnapshotEntity conflictingSnapshot;
    public final SnapshotContentsEntity resolutionContents;

    public OpenSnapshotResultImpl(DataHolder holder, String conflictId, SnapshotContentsData data, SnapshotContentsData conflictingData, SnapshotContentsData resolutionData) {
        super(holder);

        SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer(holder);
        try {
            // With no rows, both snapshots stay null.
            if (buffer.getCount() == 0) {
                snapshot = null;
                conflictingSnapshot = null;
            } else if (buffer.getCount() == 1) {
                // With a single row, only the main snapshot is built. The condition that e is not
                // 4004 is first passed to m0_2.k.
                m0_2.k(holder.e != 4004);
                SnapshotMetadataEntity metadata = new SnapshotMetadataEntity(buffer.get(0));

                snapshot = new SnapshotEntity(metadata, new SnapshotContentsEntity(data));
                conflictingSnapshot = null;
            } else {
                // With two or more rows, row 0 becomes the snapshot and row 1 the conflicting one;
                // any further rows are ignored.
                SnapshotMetadataEntity metadata = new SnapshotMetadataEntity(buffer.get(0));
                snapshot = new SnapshotEntity(metadata, new SnapshotContentsEntity(data));

                SnapshotMetadataEntity conflictingMetadata = new SnapshotMetadataEntity(buffer.get(1));
                conflictingSnapshot = new SnapshotEntity(
                        conflictingMetadata, new SnapshotContentsEntity(conflictingData));
            }
        } finally {
            // The buffer is released in finally, after the entities have been built from its rows.
            buffer.release();
        }

        this.conflictId = conflictId;
        // This entity is built even when resolutionData is null, as it is for a plain open from
        // SnapshotOpenHolder, so resolutionContents itself is never null.
        resolutionContents = new SnapshotContentsEntity(resolutionData);
    }

    @Override
    public final SnapshotContents getResolutionSnapshotContents() {
        return resolutionContents;
    }

    @Override
    public final String getConflictId() {
        return conflictId;
    }

    @Override
    public final Snapshot getSnapshot() {
        return snapshot;
    }

    @Override
    public final Snapshot getConflictingSnapshot() {
        return conflictingSnapshot;
    }
}
