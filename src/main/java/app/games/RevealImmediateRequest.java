/*
 * Achievement request that, when executed, passes itself and the stored id to unlockAchievement on
 * the games client, unlike RevealAchievementRequest, which passes null.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class RevealImmediateRequest extends AchievementRequest {

   public final String id;


   public RevealImmediateRequest(String tag, GoogleApiClient client, String id) {
      super(client, tag);
      this.id = id;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      ((GamesClient)client).unlockAchievement(this, this.id);
   }
}
