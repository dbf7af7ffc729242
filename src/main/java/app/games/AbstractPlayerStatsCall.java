/*
 * Base for player-stats requests queued through a GoogleApiClient: subclasses supply doExecute,
 * and a request that fails before producing data resolves to a PlayerStatsResult that wraps the
 * failure status.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class AbstractPlayerStatsCall extends Games.zzb {

   @Override
   public final Result createFailedResult(Status status) {
      return new PlayerStatsResult(status);
   }

   public AbstractPlayerStatsCall(GoogleApiClient client) {
      super(client);
   }
}
