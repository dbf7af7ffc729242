/*
 * Players request holding an id and a boolean. Executing it forwards both to the service's
 * sendBooleanOption, along with a PlayersResultHolder that wraps this request.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayersResultHolder;

public final class LoadDataCall extends AbstractLoadPlayersCall {

   public final String id;
   public final boolean flag;


   public LoadDataCall(GoogleApiClient client, String id, boolean flag) {
      super(client);
      this.id = id;
      this.flag = flag;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      GamesClient gamesClient = (GamesClient)client;
      String requestId = this.id;
      boolean enabled = this.flag;
      // getClass() is a null check on the client.
      gamesClient.getClass();

      try {
         ((GamesServiceProxy)gamesClient.getService()).sendBooleanOption(new PlayersResultHolder(this), requestId, enabled);
      } catch (SecurityException e) {
         // A SecurityException fails this request rather than propagating.
         GamesClient.failResultOnSecurityException(this);
      }

   }
}
