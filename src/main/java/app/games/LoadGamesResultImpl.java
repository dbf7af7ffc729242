/*
 * Games result that carries only a status: each getGames call returns a fresh GameBuffer over
 * DataHolder.z(), and release has nothing to free.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesMetadata;

public final class LoadGamesResultImpl implements GamesMetadata.LoadGamesResult {

   public final Status status;


   public LoadGamesResultImpl(Status ss) {
      this.status = ss;
   }

   public final GameBuffer getGames() {
      return new GameBuffer(DataHolder.z());
   }

   public final Status getStatus() {
      return this.status;
   }

   public final void release() {}
}
