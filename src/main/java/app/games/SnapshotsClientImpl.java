/*
 * Snapshot operations split into reads (the size limits, the picker intent and load) and writes
 * (open, commit, discard, delete and conflict resolution), each returning the Task from GamesApi.
 * The convenience overloads of open and resolveConflict fill in defaults and forward to the
 * fullest form. Only the three-argument open and the four-argument resolveConflict build their
 * requests.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import commits.CommitRequest;
import selection.SelectSnapshotRequest;
import metadata.MetadataRequest;
import app.dispatch.TaskDispatcher;

/**
 * Snapshot client. Each method builds a request object and passes it to read() or write() of
 * GamesApi.
 */
public final class SnapshotsClientImpl extends GamesApi implements SnapshotsClient {
    public SnapshotsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public SnapshotsClientImpl(Context context, Games.GamesOptions gamesOptions)
    {
        super(context, gamesOptions);
    }

    @Override
    public final Task commitAndClose(Snapshot snapshot, SnapshotMetadataChange snapshotMetadataChange) {
        return write(new CommitRequest(23, snapshot, snapshotMetadataChange));
    }

    @Override
    public final Task delete(SnapshotMetadata snapshotMetadata) {
        return write( new MetadataRequest(snapshotMetadata, 23));
    }

    @Override
    public final Task discardAndClose(Snapshot snapshot) {
        return write(new MetadataRequest(snapshot, 24));
    }

    @Override
    public final Task getMaxCoverImageSize() {
        // Both size queries pass shared GamesServiceCall constants instead of building a new
        // request per call.
        return read(GamesServiceCall.GET_MAX_COVER_IMAGE_SIZE);
    }

    @Override
    public final Task getMaxDataSize() {
        return read(GamesServiceCall.GET_MAX_DATA_SIZE);
    }

    @Override
    public final Task getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return read( new SelectSnapshotRequest(title, allowAddButton, allowDelete, maxSnapshots));
    }

    @Override
    public final Task load(boolean forceReload) {
        return read(new com.google.firebase.b_2(6, forceReload));
    }

    @Override
    public final Task open(SnapshotMetadata snapshotMetadata, int conflictPolicy) {
        // Opening by metadata uses its unique name and never creates a missing snapshot.
        return open(snapshotMetadata.getUniqueName(), false, conflictPolicy);
    }

    @Override
    public final Task resolveConflict(String conflictId, Snapshot snapshot) {
        SnapshotMetadata snapshotMetadata = snapshot.getMetadata();
        // The change is copied from the snapshot's own metadata, so resolving this way keeps its
        // current metadata and submits its contents under its snapshot id.
        SnapshotMetadataChange snapshotMetadataChange = new SnapshotMetadataChange.Builder().fromMetadata(snapshotMetadata).build();
        return resolveConflict(conflictId, snapshotMetadata.getSnapshotId(), snapshotMetadataChange, snapshot.getSnapshotContents());
    }

    @Override
    public final Task open(SnapshotMetadata snapshotMetadata) {
        // -1 is the conflict policy used whenever the caller gives none.
        return open(snapshotMetadata, -1);
    }

    @Override
    public final Task open(String uniqueName, boolean createIfNotFound) {
        return open(uniqueName, createIfNotFound, -1);
    }

    @Override
    public final Task open(String uniqueName, boolean createIfNotFound, int conflictPolicy) {
        // Every open overload ends here and goes through write(), with RemoteCallHolder holding
        // the name, the create flag and the conflict policy.
        return write(new RemoteCallHolder(uniqueName, createIfNotFound, conflictPolicy));
    }

    @Override
    public final Task resolveConflict(String conflictId, String snapshotId, SnapshotMetadataChange snapshotMetadataChange, SnapshotContents snapshotContents) {
        // Gets the conflict id, snapshot id, metadata change and contents unchanged, plus the
        // fixed 10.
        return write(new TaskDispatcher(conflictId, snapshotId, snapshotMetadataChange, snapshotContents, 10));
    }
}
