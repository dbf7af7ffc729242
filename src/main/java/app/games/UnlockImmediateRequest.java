/*
 * Asks the games client to reveal one achievement, calling revealAchievement with itself as the
 * receiver so the outcome reaches this request.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class UnlockImmediateRequest extends AchievementRequest {

   public final String id;


   public UnlockImmediateRequest(String tag, GoogleApiClient client, String id) {
      // The tag goes only to AchievementRequest; doExecute sends just id.
      super(client, tag);
      this.id = id;
   }

   /**
    * Calls revealAchievement with this request receiving the outcome.
    */
   @Override
   public final void doExecute(Api.AnyClient client) {
      ((GamesClient)client).revealAchievement(this, this.id);
   }
}
