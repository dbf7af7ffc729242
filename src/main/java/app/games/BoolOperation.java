/*
 * Packs one boolean behind a callback binder and hands it to the games service through the
 * connected client. A SecurityException from that path goes to the client's handler instead of
 * propagating.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.LeaderboardsHolder;

/**
 * Sends one boolean under transaction code 6503. The result arrives through a
 * LeaderboardsHolder tied to this operation.
 */
public final class BoolOperation extends ClientOperation {
    public final boolean flag;

    public BoolOperation(GoogleApiClient client, boolean z) {
        super(client);
        this.flag = z;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl) client;
        // The boolean travels as an int, 1 for true and 0 for false, because the parcel takes it
        // through writeInt.
        int flagValue = this.flag ? 1 : 0;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            LeaderboardsHolder callback = new LeaderboardsHolder(this);
            Parcel parcel = service.obtainParcel();
            // Parcel data is read back sequentially, so the callback must stay ahead of the flag.
            ParcelUtils.writeStrongInterface(parcel, callback);
            parcel.writeInt(flagValue);
            service.transact(6503, parcel);
        } catch (SecurityException e) {
            // Only SecurityException is caught here, and it is passed with this operation to the
            // client's static handler rather than escaping doExecute.
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
