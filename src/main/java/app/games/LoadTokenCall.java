/*
 * Players request like LoadDataCall but carrying only an id. It always passes false as the boolean
 * to sendBooleanOption, with a PlayersResultHolder wrapping this request.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayersResultHolder;

public final class LoadTokenCall extends AbstractLoadPlayersCall {

   public final String id;


   public LoadTokenCall(GoogleApiClient client, String id) {
      super(client);
      this.id = id;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      GamesClient gamesClient = (GamesClient)client;
      String requestId = this.id;
      // getClass() is a null check on the client.
      gamesClient.getClass();

      try {
         ((GamesServiceProxy)gamesClient.getService()).sendBooleanOption(new PlayersResultHolder(this), requestId, false);
      } catch (SecurityException e) {
         // A SecurityException fails this request rather than propagating.
         GamesClient.failResultOnSecurityException(this);
      }

   }
}
