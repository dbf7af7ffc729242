/*
 * Achievement request that, when executed, hands itself, the stored id and the step count to
 * incrementAchievement on the games client; the tag and client go to the base class.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class SetStepsImmediateRequest extends AchievementRequest {

   public final int steps;
   public final String id;


   public SetStepsImmediateRequest(String tag, GoogleApiClient client, String id, int steps) {
      super(client, tag);
      this.id = id;
      this.steps = steps;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      ((GamesClient)client).incrementAchievement(this, this.id, this.steps);
   }
}
