package games.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import app.games.BundleBinderData;
import binder.BinderStub;

/**
 * Binder stub that answers only transaction 1001 with the stored payload.
 */
public final class GamesClientStub extends BinderStub {
    public final BundleBinderData payload;

    public GamesClientStub(BundleBinderData payload) {
        // Interface descriptor specifically used to represent the stub GamesClient.
        super("com.google.android.gms.games.internal.IGamesClient", 1);
        this.payload = payload;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Any other code returns false and leaves reply unwritten.
        if (code == 1001) {
            // The exception header must come before the payload, because the reading side expects
            // it first.
            reply.writeNoException();

            // Write the non-null marker followed by the parcelable.
            reply.writeInt(1);
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, since the object is written as a
            // reply.
            payload.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

            return true;
        }
        return false;
    }
}
