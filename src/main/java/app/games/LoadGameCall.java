/*
 * Sends transaction 5026 to the games service with a GameResultHolder for this call as its only
 * payload, so the service's reply completes this call's pending result.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GameResultHolder;
import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;

public final class LoadGameCall extends AbstractLoadGamesCall {

   @Override
   public final void doExecute(Api.AnyClient client) {
      GamesClient gamesClient = (GamesClient)client;
      // The bare getClass() call throws NullPointerException on a null client before any service
      // request is built.
      gamesClient.getClass();

      try {
         GamesServiceProxy service = (GamesServiceProxy)gamesClient.getService();
         GameResultHolder callback = new GameResultHolder(this);
         Parcel parcel = service.newRequestParcel();
         ParcelUtils.writeStrongBinder(parcel, callback);
         // Unlike LoadAchievementsCall, no flag follows the callback binder.
         service.transact(5026, parcel);
      } catch (SecurityException e) {
         // A SecurityException from getService or transact fails the result instead of
         // propagating.
         GamesClient.failResultOnSecurityException(this);
      }
   }

   public LoadGameCall(GoogleApiClient client) {
      super(client);
   }
}
