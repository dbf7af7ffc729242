package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class NamedRequest extends AchievementRequest {

   public final int index;
   public final String name;


   public NamedRequest(String tag, GoogleApiClient client, String name, int index) {
      super(client, tag);
      this.name = name;
      this.index = index;
   }

   /**
    * This request is passed along, so the increment outcome is delivered to it.
    */
   @Override
   public final void doExecute(Api.AnyClient client) {
      ((GamesClient)client).incrementAchievement(this, this.name, this.index);
   }
}
