/*
 * Completes a snapshot Task directly instead of a pending result. An open reads the first metadata
 * row, then settles the TaskCompletionSource with data, a content-unavailable exception or a
 * status error, depending on the code. A conflict builds a SnapshotConflict from the first two
 * rows, or sets a null result when anything it needs is missing.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.tasks.TaskCompletionSource;

import contents.SnapshotContentsData;

public final class SnapshotTaskCallback extends ResultCallback {
    public final TaskCompletionSource taskSource;

    public SnapshotTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, SnapshotContentsData challengeData)
    {
        int statusCode = dataHolder.e;
        SnapshotEntity snapshot = null;

        // Try-with-resources closes the buffer before the task is settled, and the metadata is
        // frozen while the buffer is still open.
        try (SnapshotMetadataBuffer snapshots = new SnapshotMetadataBuffer(dataHolder)) {
            if (snapshots.getCount() > 0) {
                snapshot = new SnapshotEntity(
                        snapshots.get(0).freeze(),
                        new SnapshotContentsEntity(challengeData));
            }
        }

        TaskCompletionSource taskSource = this.taskSource;
        // Code 0 succeeds, even with a null snapshot when the holder had no rows.
        if (statusCode == 0) {
            taskSource.setResult(new SnapshotsClient.DataOrConflict<>(snapshot, null));
        } else if (statusCode == 4002 && snapshot != null && snapshot.getMetadata() != null) {
            // Code 4002 becomes SnapshotContentUnavailableApiException only when a snapshot with
            // metadata was read; otherwise it falls through to the next branch.
            taskSource.setException(new SnapshotsClient.SnapshotContentUnavailableApiException(
                    GamesStatusCodes.zza(statusCode),
                    snapshot.getMetadata()));
        } else {
            // Every other code is reported by GamesClient.reportStatusError, including 4002 when
            // the holder had no rows.
            GamesClient.reportStatusError(statusCode, taskSource);
        }
    }

    @Override
    public final void onSnapshotConflict(DataHolder holder, String conflictId, SnapshotContentsData challengeData, SnapshotContentsData conflictData, SnapshotContentsData resolutionData) {

        SnapshotsClient.SnapshotConflict conflict;

        try (SnapshotMetadataBuffer buffer = new SnapshotMetadataBuffer(holder)) {
            // All three conditions are required: two rows for the challenger and the conflict,
            // plus a conflict id and resolution data. For example, a single row gives a null
            // result.
            if (buffer.getCount() >= 2 && conflictId != null && resolutionData != null) {
                SnapshotEntity snapshotChallenger =
                        new SnapshotEntity((SnapshotMetadata) buffer.get(0).freeze(), new SnapshotContentsEntity(challengeData));

                SnapshotEntity snapshotConflict =
                        new SnapshotEntity((SnapshotMetadata) buffer.get(1).freeze(), new SnapshotContentsEntity(conflictData));

                conflict =
                        new SnapshotsClient.SnapshotConflict(snapshotChallenger, conflictId, snapshotConflict,
                                new SnapshotContentsEntity(resolutionData));
            } else {
                // The task succeeds with a null value rather than failing, and the return skips
                // the DataOrConflict below; the buffer is still closed.
                taskSource.setResult(null);
                return;
            }
        }


        // This is set only after the buffer is closed; both snapshots hold metadata that was
        // frozen inside the try.
        taskSource.setResult(new SnapshotsClient.DataOrConflict<>(null, conflict));
    }
}
