/*
 * Wraps a single endpoint name for parceling, with equality and hashing based only on that name.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.Arrays;

import safeparcel.SafeParcelBase;

public final class EndpointNameParcel extends SafeParcelBase {

    public static final Parcelable.Creator<EndpointNameParcel> CREATOR = new NearbyParcelCreator(9);
    public String             endpointName;

    public EndpointNameParcel() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof EndpointNameParcel) {
            // Equality rests solely on endpointName, compared through m0_2.m.
            return m0_2.m(endpointName, ((EndpointNameParcel) o).endpointName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from a one-element array, so it matches the name-only equals; a null name
        // is hashed the way Arrays.hashCode treats a null element.
        return Arrays.hashCode(new Object[]{endpointName});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        // The name is written under 1, and the closing y3_2.z receives the position that x
        // returned.
        y3_2.n(dest, 1, endpointName);
        y3_2.z(position, dest);
    }
}
