/*
 * The parcel for this request holds a PlayerScoreHolder callback, a null string, the leaderboard
 * id, the time span and the collection, in that order. It is sent on the connected client's
 * service proxy. A SecurityException is passed with this operation to the client's handler.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayerScoreHolder;

/**
 * Sends a leaderboard id, a time span and a collection under code 8001. A PlayerScoreHolder
 * receives the reply.
 */
public final class TextIntsOperation extends IntsOperation {
    public final String leaderboardId;
    public final int timeSpan;
    public final int collection;

    public TextIntsOperation(GoogleApiClient googleApiClient, String leaderboardId, int timeSpan, int collection) {
        super(googleApiClient);
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
        this.collection = collection;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl)client;
        String id = this.leaderboardId;
        int timeSpan = this.timeSpan;
        int collection = this.collection;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            PlayerScoreHolder callback = new PlayerScoreHolder(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            // The first string slot always carries null, written as Parcel's null marker ahead of
            // the leaderboard id; removing it would shift every later value the receiver reads.
            parcel.writeString(null);
            parcel.writeString(id);
            // Time span and collection are both sent as 32-bit ints.
            parcel.writeInt(timeSpan);
            parcel.writeInt(collection);
            service.transact(8001, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
