/*
 * Players-load call for more entries, where the first flag is fixed at false and the second comes
 * from the caller's forceReload.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class LoadMoreWithFlagRequest extends AbstractLoadPlayersCall {

    public final boolean forceReload;

    public final int requestId;

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        GamesClient client = (GamesClient) anyClient;
        boolean z = forceReload;
        // With forceReload false both flags are false, whereas LoadMoreRequest sends true and then
        // false.
        client.loadMoreEntries(this, requestId, false, z);
    }

    public LoadMoreWithFlagRequest(GoogleApiClient googleApiClient, int i, boolean z) {
        super(googleApiClient);
        requestId = i;
        forceReload = z;
    }
}
