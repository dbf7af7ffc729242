/*
 * Player stats load request, enqueued by StatsImpl. When executed, it writes a
 * PlayerStatsResultHolder callback wrapping this request, then the forceReload flag as 1 or 0,
 * into a request parcel and sends transaction 17001. Failures before a result resolve to
 * PlayerStatsResult through the base class.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayerStatsResultHolder;

public final class LoadStatsCall extends AbstractPlayerStatsCall {

   public final boolean forceReload;


   public LoadStatsCall(GoogleApiClient client, boolean forceReload) {
      super(client);
      this.forceReload = forceReload;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      GamesClient gamesClient = (GamesClient)client;
      boolean reload = this.forceReload;
      // getClass() acts as a null check, so a null client throws before the service is touched.
      gamesClient.getClass();

      try {
         GamesServiceProxy service = (GamesServiceProxy)gamesClient.getService();
         PlayerStatsResultHolder callback = new PlayerStatsResultHolder(this);
         Parcel parcel = service.newRequestParcel();
         ParcelUtils.writeStrongBinder(parcel, callback);
         parcel.writeInt(reload?1:0);
         service.transact(17001, parcel);
      } catch (SecurityException e) {
         // A SecurityException fails this request instead of escaping doExecute.
         GamesClient.failResultOnSecurityException(this);
      }

   }
}
