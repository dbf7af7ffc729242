/*
 * Players-load call that loads entries for requestId with fixed flags true and false, the
 * counterpart of LoadMoreRequest that uses loadEntries instead of loadMoreEntries.
 */
package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClient;

public final class LoadRequest extends AbstractLoadPlayersCall {

    public final int requestId;

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((GamesClient) anyClient).loadEntries(this, requestId, true, false);
    }

    public LoadRequest(GoogleApiClient googleApiClient, int i) {
        super(googleApiClient);
        this.requestId = i;
    }
}
