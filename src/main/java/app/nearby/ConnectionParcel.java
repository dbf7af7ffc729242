/*
 * Holds an endpoint id, a mode int and a zzt options value, and gives them value equality and
 * parcel writing. The fields are public and mutable, and are set after the no-argument
 * constructor. equals compares all three with m0_2.m, and hashCode hashes the same three.
 * writeToParcel writes them under 1, 2 and 3 between y3_2.x and y3_2.z.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.nearby.connection.zzt;

import java.util.Arrays;

import safeparcel.SafeParcelBase;

public final class ConnectionParcel extends SafeParcelBase {

    public static final Parcelable.Creator<ConnectionParcel> CREATOR = new NearbyParcelCreator(7);
    public String             endpointId;
    public int           mode;
    public zzt options;

    public ConnectionParcel() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ConnectionParcel) {
            ConnectionParcel otherParcel = (ConnectionParcel) o;
            return m0_2.m(endpointId, otherParcel.endpointId)
                    && m0_2.m(mode, otherParcel.mode)
                    && m0_2.m(options, otherParcel.options);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // mode is autoboxed into the array, and a null endpointId or options is accepted by
        // Arrays.hashCode.
        return Arrays.hashCode(new Object[]{endpointId, mode, options});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        y3_2.n(dest, 1, endpointId);
        y3_2.v(dest, 2, 4);
        dest.writeInt(mode);
        // options is the only field that is handed the caller's flags.
        y3_2.m(dest, 3, options, flags);
        y3_2.z(position, dest);
    }
}
