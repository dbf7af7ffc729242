package games.bridge;

import android.os.Parcel;

import app.games.BundleBinderData;
import app.games.ParcelUtils;
import binder.BinderStub;

/**
 * Binder stub that answers only transaction 1001 with the stored game.
 */
public final class GamesClientStub extends BinderStub {
    public final BundleBinderData game;

    public GamesClientStub(BundleBinderData game) {
        // Interface descriptor specifically used to represent the stub GamesClient.
        super("com.google.android.gms.games.internal.IGamesClient", 1);
        this.game = game;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Any other code returns false and leaves reply unwritten.
        if (code == 1001) {
            // The exception header must come before the payload, because the reading side expects
            // it first.
            reply.writeNoException();

            // Write the non-null marker followed by the parcelable.
            int sentinel = ParcelUtils.sentinel;
            reply.writeInt(1);
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, since the object is written as a
            // reply.
            game.writeToParcel(reply, 1);

            return true;
        }
        return false;
    }
}
