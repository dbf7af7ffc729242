package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * Failures are reported under the first constructor string. updateAchievement gets a null first
 * argument and then accountName.
 */
public final class AccountNameRequest extends AchievementRequest {

    public final String accountName;

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((GamesClient) client).updateAchievement(null, accountName);
    }

    public AccountNameRequest(String str, GoogleApiClient googleApiClient, String str2) {
        super(googleApiClient, str);
        accountName = str2;
    }
}
