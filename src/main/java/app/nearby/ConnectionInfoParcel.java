/*
 * Carries a payload type, a byte array, a reliable flag and a version through a Parcel. The
 * four-argument constructor sets every field, while the two-argument one fixes version at 1 and
 * reliable at false. writeToParcel places its fields between y3_2.x and y3_2.z, and z is given the
 * position that x returned.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.y3_2;

import safeparcel.SafeParcelBase;

public final class ConnectionInfoParcel extends SafeParcelBase {

    public static final Parcelable.Creator<ConnectionInfoParcel> CREATOR = new NearbyParcelCreator(27);
    public final int       payloadType;
    public final byte[]    data;
    public final boolean reliable;
    public final int version;

    public ConnectionInfoParcel(byte[] data, int version, int payloadType, boolean reliable) {
        super(0);
        this.version = version;
        this.payloadType = payloadType;
        this.data = data;
        this.reliable = reliable;
    }

    /**
     * Example: (3, bytes) yields payloadType 3, data bytes, version 1 and reliable false.
     */
    public ConnectionInfoParcel(int payloadType, byte[] data) {
        this(data, 1, payloadType, false);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        y3_2.v(dest, 1, 4);
        dest.writeInt(payloadType);
        y3_2.j(dest, 2, data);
        y3_2.v(dest, 3, 4);
        // reliable is sent as the int 1 or 0.
        dest.writeInt(reliable ? 1 : 0);
        // version is written under 1000, apart from the 1 to 3 used for the other fields.
        y3_2.v(dest, 1000, 4);
        dest.writeInt(version);
        y3_2.z(position, dest);
    }
}
