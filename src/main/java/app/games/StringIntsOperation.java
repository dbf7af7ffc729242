/*
 * Builds a parcel on the connected client holding a LeaderboardScoresHolder callback, then the
 * text, first, second, third and the flag, and transacts it. A SecurityException is routed with
 * this call to the client's static handler rather than thrown.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.LeaderboardScoresHolder;

/**
 * Sends a string, three ints and a boolean under transaction code 5019. A LeaderboardScoresHolder
 * receives the reply.
 */
public final class StringIntsOperation extends AbstractGamesCall {
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final boolean flag;

    public StringIntsOperation(GoogleApiClient client, String str, int i, int i2, int i3, boolean z) {
        super(client);
        this.text = str;
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.flag = z;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl)client;
        String str = this.text;
        int i = this.first;
        int i2 = this.second;
        int i3 = this.third;
        int flagValue = this.flag ? 1 : 0;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            LeaderboardScoresHolder callback = new LeaderboardScoresHolder(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            parcel.writeString(str);
            // The three ints keep constructor order; because the parcel is read back sequentially,
            // reordering these writes changes which value the receiver takes for each.
            parcel.writeInt(i);
            parcel.writeInt(i2);
            parcel.writeInt(i3);
            // true goes out as 1 and false as 0.
            parcel.writeInt(flagValue);
            service.transact(5019, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
