/*
 * Loads all events on the connected client: it calls flush() on the client's eventIncrements, then
 * sends a PlayersCallbackStub and the reload flag under transaction 12016.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayersCallbackStub;

public final class LoadEventsOperation extends BoolServiceOperationBase {
    public final boolean forceReload;

    public LoadEventsOperation(GoogleApiClient client, boolean z) {
        super(client);
        this.forceReload = z;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl)client;
        int reload = this.forceReload ? 1 : 0;
        // flush() sits outside the try, so it runs even when getService then fails, and anything
        // it throws escapes doExecute instead of reaching the SecurityException handler.
        gc.eventIncrements.flush();
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            PlayersCallbackStub callback = new PlayersCallbackStub(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            // Written as 1 for true and 0 for false.
            parcel.writeInt(reload);
            service.transact(12016, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
