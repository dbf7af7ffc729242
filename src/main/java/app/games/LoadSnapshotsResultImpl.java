/*
 * Snapshots result that carries only a status; release does nothing.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.Snapshots;

public final class LoadSnapshotsResultImpl implements Snapshots.LoadSnapshotsResult {

   public final Status status;


   public LoadSnapshotsResultImpl(Status ss) {
      this.status = ss;
   }

   public final SnapshotMetadataBuffer getSnapshots() {
      // Each call builds a new buffer over DataHolder.z(); no snapshot data is stored in this
      // object.
      return new SnapshotMetadataBuffer(DataHolder.z());
   }

   public final Status getStatus() {
      return this.status;
   }

   public final void release() {}
}
