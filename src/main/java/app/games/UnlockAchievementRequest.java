package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * Failures are reported under the first constructor string. updateAchievement gets a null first
 * argument and then id.
 */
public final class UnlockAchievementRequest extends AchievementRequest {

    public final String id;

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((GamesClient) client).updateAchievement(null, id);
    }

    public UnlockAchievementRequest(String str, GoogleApiClient googleApiClient, String str2) {
        super(googleApiClient, str);
        id = str2;
    }
}
