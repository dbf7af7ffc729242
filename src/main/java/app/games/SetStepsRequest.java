package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * Sends achievementId4 and steps to setAchievementSteps with a null first argument. The super
 * string only labels failure results.
 */
public final class SetStepsRequest extends AchievementRequest {

    public final int steps;
    public final String achievementId4;

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((GamesClient) anyClient).setAchievementSteps(null, achievementId4, steps);
    }

    public SetStepsRequest(String str, GoogleApiClient googleApiClient, String str2, int i) {
        super(googleApiClient, str);
        achievementId4 = str2;
        steps = i;
    }
}
