/*
 * Achievement request that, when executed, calls unlockAchievement on the games client with the
 * stored id, passing null where RevealImmediateRequest passes itself.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class RevealAchievementRequest extends AchievementRequest {

   public final String id;


   public RevealAchievementRequest(String tag, GoogleApiClient client, String id) {
      super(client, tag);
      this.id = id;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      ((GamesClient)client).unlockAchievement(null, this.id);
   }
}
