/*
 * Players-load call that loads entries with the first flag fixed at false and the second taken
 * from forceReload.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class LoadWithFlagRequest extends AbstractLoadPlayersCall {

    public final int count;

    public final boolean forceReload;

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        GamesClient client = (GamesClient) anyClient;
        // count fills the same position that LoadRequest fills with its requestId.
        client.loadEntries(this, count, false, forceReload);
    }

    public LoadWithFlagRequest(GoogleApiClient googleApiClient, int i, boolean z) {
        super(googleApiClient);
        count = i;
        forceReload = z;
    }
}
