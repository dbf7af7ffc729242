/*
 * Delete-snapshot result that carries only a Status; AbstractDeleteSnapshotCall uses it as its
 * failure result, and getSnapshotId always returns null.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots;

public final class DeleteSnapshotResultImpl implements Snapshots.DeleteSnapshotResult {
    public final Status status;

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final String getSnapshotId() {
        return null;
    }

    public DeleteSnapshotResultImpl(Status status) {
        this.status = status;
    }
}
