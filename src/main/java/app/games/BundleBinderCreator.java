/*
 * Rebuilds a BundleBinderData from a parcel by walking its fields up to the object's end position.
 * It keeps a bundle and a binder and skips anything else.
 */
package app.games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelHelper;

public final class BundleBinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Both start as null, so a field absent from the parcel leaves that part of the result
        // null.
        Bundle bundle = null;
        IBinder binder = null;
        int end = ParcelHelper.beginObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, and those bits select the
            // field: 1 for the bundle, 2 for the binder.
            switch ((char) header) {
                case 1:
                    bundle = ParcelHelper.readBundle(header, parcel);
                    break;
                case 2:
                    binder = ParcelHelper.readBinder(header, parcel);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so parcels carrying extra
                    // fields still parse.
                    ParcelHelper.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelHelper.finishObjectHeader(end, parcel);
        return new BundleBinderData(bundle, binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BundleBinderData[i];
    }
}
