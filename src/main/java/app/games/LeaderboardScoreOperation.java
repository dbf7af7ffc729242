/*
 * Runs on the connected games client: it takes the service proxy and binds a
 * LeaderboardScoresHolder to this call. It then writes the callback, the buffer's bundle and both
 * ints into a fresh parcel in that order, and transacts. A SecurityException anywhere in that
 * sequence is passed with this call to the client's handler.
 */
package app.games;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.LeaderboardScoresHolder;

/**
 * Sends the bundle taken from a score buffer plus two ints under transaction code 5021. A
 * LeaderboardScoresHolder receives the reply.
 */
public final class LeaderboardScoreOperation extends AbstractGamesCall {
    public final int first;
    public final LeaderboardScoreBuffer buffer;
    public final int second;

    public LeaderboardScoreOperation(
            GoogleApiClient googleApiClient,
            LeaderboardScoreBuffer leaderboardScoreBuffer,
            int i, 
            int j)
    {
        super(googleApiClient);
        this.buffer = leaderboardScoreBuffer;
        this.first = i;
        this.second = j;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl)client;
        // A null buffer would throw NullPointerException at the bundle fetch, which the
        // SecurityException handler does not catch.
        LeaderboardScoreBuffer leaderboardScoreBuffer = this.buffer;
        int i = this.first;
        int j = this.second;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            LeaderboardScoresHolder callback = new LeaderboardScoresHolder(this);
            // The bundle is taken from the buffer at execution time, not at construction.
            Bundle bundle = leaderboardScoreBuffer.zzcf().zzcg();
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            ParcelUtils.writeParcelable(parcel, bundle);
            // first is written before second, and parcels are read back in order, so swapping
            // these writes would swap the two values' meaning on the receiving side.
            parcel.writeInt(i);
            parcel.writeInt(j);
            service.transact(5021, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
