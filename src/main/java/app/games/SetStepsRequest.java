package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * Sends id and steps to setAchievementSteps with a null first argument. The super
 * string only labels failure results.
 */
public final class SetStepsRequest extends AchievementRequest {

    public final int steps;
    public final String id;

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((GamesClient) anyClient).setAchievementSteps(null, id, steps);
    }

    public SetStepsRequest(String str, GoogleApiClient googleApiClient, String str2, int i) {
        super(googleApiClient, str);
        id = str2;
        steps = i;
    }
}
