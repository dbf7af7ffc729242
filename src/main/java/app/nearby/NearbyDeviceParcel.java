/*
 * Immutable parcelable that describes a device by a handle, an optional bluetooth address and a
 * version. UNKNOWN_DEVICE is a shared instance with version 1, an empty handle and a null address.
 * equals and hashCode use only the handle and the address and ignore version, so instances with
 * different versions compare equal. toString and writeToParcel work from the same fields.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.Arrays;

import safeparcel.SafeParcelBase;
import util.TextUtils;

public final class NearbyDeviceParcel extends SafeParcelBase {

    public static final NearbyDeviceParcel UNKNOWN_DEVICE = new NearbyDeviceParcel(1, "", null);

    public static final Parcelable.Creator<NearbyDeviceParcel> CREATOR = new NearbyParcelCreator(26);
    public final String       bluetoothAddress;
    public final String       handle;
    public final int version;

    public NearbyDeviceParcel(int version, String handle, String bluetoothAddress) {
        super(0);
        this.version = version;
        // A null handle becomes the empty string, so handle is never null after construction and
        // toString can call length() on it; for example (1, null, addr) stores the handle "".
        this.handle = handle == null ? "" : handle;
        this.bluetoothAddress = bluetoothAddress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NearbyDeviceParcel) {
            NearbyDeviceParcel otherParcel = (NearbyDeviceParcel) o;
            return m0_2.m(handle, otherParcel.handle) && m0_2.m(bluetoothAddress, otherParcel.bluetoothAddress);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{handle, bluetoothAddress});
    }

    @Override
    public final String toString() {
        String handleText = handle;
        String addressText = bluetoothAddress;
        // The capacity is only a size hint: handle length plus 40 plus the address's text length.
        // String.valueOf turns a null address into "null", which is 4 characters, so handle "ab"
        // with a null address gives 2 + 40 + 4 = 46.
        StringBuilder sb = new StringBuilder(handleText.length() + 40 + String.valueOf(addressText).length());
        TextUtils.appendAll(sb, "NearbyDevice{handle=", handleText, ", bluetoothAddress=", addressText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        // Only handle, bluetoothAddress and version are written, under 3, 6 and 1000.
        y3_2.n(dest, 3, handle);
        y3_2.n(dest, 6, bluetoothAddress);
        y3_2.v(dest, 1000, 4);
        dest.writeInt(version);
        y3_2.z(position, dest);
    }
}
