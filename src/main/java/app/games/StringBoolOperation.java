/*
 * On the connected client, it fetches the service proxy and binds a LeaderboardsHolder to this
 * operation. It writes the callback, the text and the flag in that order, then transacts. A
 * SecurityException along the way is handed with this operation to the client's handler.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.LeaderboardsHolder;

/**
 * Sends a string and a boolean under transaction code 6504. The reply comes back through a
 * LeaderboardsHolder bound to this operation.
 */
public final class StringBoolOperation extends ClientOperation {
    public final String text;
    public final boolean flag;

    public StringBoolOperation(GoogleApiClient client, String str, boolean z) {
        super(client);
        this.text = str;
        this.flag = z;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl) client;
        String str = this.text;
        // The flag is sent through writeInt as 1 or 0.
        int flagValue = this.flag ? 1 : 0;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            LeaderboardsHolder callback = new LeaderboardsHolder(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            // writeString accepts a null text and records a null marker in its place.
            parcel.writeString(str);
            parcel.writeInt(flagValue);
            service.transact(6504, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
