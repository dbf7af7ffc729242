/*
 * Runs on the connected client: it fetches the service proxy, builds a PlayersResultHolder bound
 * to this call, writes the holder and the flag into a fresh parcel, then transacts. Any step
 * inside the try can raise SecurityException, which goes to the client's handler.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayersResultHolder;

/**
 * Sends one boolean under transaction code 8027, with the reply through a PlayersResultHolder.
 * Failures yield a LoadPlayersResultImpl from AbstractLoadPlayersCall.
 */
public final class BoolResultOperation extends AbstractLoadPlayersCall {
    public final boolean flag;

    public BoolResultOperation(GoogleApiClient googleApiClient, boolean z) {
        super(googleApiClient);
        this.flag = z;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl)client;
        // The flag is written through writeInt, as 1 for true and 0 for false.
        int flagValue = this.flag ? 1 : 0;
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            PlayersResultHolder callback = new PlayersResultHolder(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            parcel.writeInt(flagValue);
            service.transact(8027, parcel);
        } catch (SecurityException e) {
            // The exception is not rethrown, so doExecute returns normally once the handler has
            // run.
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
