/*
 * Commit-snapshot result that carries only a Status; getSnapshotMetadata always returns null, so
 * callers get the status alone.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotCommitResult implements Snapshots.CommitSnapshotResult {
    public final Status status;

    @Override
    public final SnapshotMetadata getSnapshotMetadata() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public SnapshotCommitResult(Status status) {
        this.status = status;
    }
}
