package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

/**
 * Makes the same call as IncrementImmediateRequest but passes null where that class passes itself.
 * The first constructor string only labels failures.
 */
public final class IncrementAchievementRequest extends AchievementRequest {

    public final int steps;

    public final String id;

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((GamesClient) client).updateAchievementSteps(null, id, steps);
    }

    public IncrementAchievementRequest(String str, GoogleApiClient googleApiClient, String str2, int i) {
        super(googleApiClient, str);
        id = str2;
        steps = i;
    }
}
