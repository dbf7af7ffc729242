/*
 * Wraps a single endpoint id for parceling; the id alone decides equality, the hash and the
 * written content.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.Arrays;

import safeparcel.SafeParcelBase;

public final class EndpointParcel extends SafeParcelBase {

    public static final Parcelable.Creator<EndpointParcel> CREATOR = new NearbyParcelCreator(6);
    public String             endpointId;

    public EndpointParcel() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof EndpointParcel) {
            // Two parcels are equal exactly when m0_2.m says their endpointId values match.
            return m0_2.m(endpointId, ((EndpointParcel) o).endpointId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps hashCode in line with the id-only equals.
        return Arrays.hashCode(new Object[]{endpointId});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        // The id goes under 1, between y3_2.x and y3_2.z, which share the same position.
        y3_2.n(dest, 1, endpointId);
        y3_2.z(position, dest);
    }
}
