/*
 * Loads events by id on the connected client. It first calls flush() on the client's
 * eventIncrements, then sends the reload flag and the id array with a PlayersCallbackStub under
 * transaction 12031. A SecurityException goes to the client's handler.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import games.bridge.GamesClientImpl;
import games.bridge.GamesServiceProxy;
import games.bridge.PlayersCallbackStub;

public final class LoadEventsByIdsOperation extends BoolServiceOperationBase {
    public final boolean forceReload;
    public final String[] eventIds;

    public LoadEventsByIdsOperation(GoogleApiClient googleApiClient, boolean z, String[] strArr) {
        super(googleApiClient);
        this.forceReload = z;
        this.eventIds = strArr;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        GamesClientImpl gc = (GamesClientImpl) client;
        // The flag is converted to 1 or 0 for writeInt.
        int reload = this.forceReload ? 1 : 0;
        String[] ids = this.eventIds;
        // Buffered increments are flushed before the request is built, as in LoadEventsOperation.
        gc.eventIncrements.flush();
        try {
            GamesServiceProxy service = (GamesServiceProxy) gc.getService();
            PlayersCallbackStub callback = new PlayersCallbackStub(this);
            Parcel parcel = service.obtainParcel();
            ParcelUtils.writeStrongInterface(parcel, callback);
            parcel.writeInt(reload);
            // writeStringArray stores the length and then each string; an empty ids array goes out
            // as length 0, and a null one as -1.
            parcel.writeStringArray(ids);
            service.transact(12031, parcel);
        } catch (SecurityException e) {
            GamesClientImpl.handleSecurityException(this);
        }
    }
}
