package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * The string passed to super only labels failure results. id is the one actually sent
 * with the step count.
 */
public final class IncrementImmediateRequest extends AchievementRequest {

    public final int steps;
    public final String id;


    @Override
    public final void doExecute(Api.AnyClient client) {
        ((GamesClient) client).updateAchievementSteps(this, id, steps);
    }

    public IncrementImmediateRequest(String str, GoogleApiClient googleApiClient, String str2, int i) {
        super(googleApiClient, str);
        id = str2;
        steps = i;

    }
}
