/*
 * Parcelable pair of a Bundle and a binder. It is created from a ParcelableSource or directly, and
 * rebuilt through BundleBinderCreator.
 */
package app.games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.y3_2;

import games.bridge.CallbackBase;

public final class BundleBinderData extends CallbackBase {
    public static final Parcelable.Creator<BundleBinderData> CREATOR = new BundleBinderCreator();

    public final Bundle extras;
    public final IBinder binder;

    /**
     * Copies the extras via getExtras() and takes the binder field straight from the source.
     */
    public BundleBinderData(ParcelableSource source) {
        this.extras = source.getExtras();
        this.binder = source.binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = y3_2.x(20293, parcel);
        // Field ids 1 and 2 here match the case labels in BundleBinderCreator, so renumbering one
        // side without the other drops the value on read.
        y3_2.i(parcel, 1, this.extras);
        y3_2.k(parcel, 2, this.binder);
        y3_2.z(start, parcel);
    }

    public BundleBinderData(Bundle bundle, IBinder iBinder) {
        this.extras = bundle;
        this.binder = iBinder;
    }
}
