/*
 * Mutable holder for an endpoint: its id, name, service id, a BluetoothDevice and raw info bytes.
 * The fields are set directly after the no-argument constructor. equals and hashCode both cover
 * all five fields and compare the byte array by content. writeToParcel writes the fields in order
 * under 1 to 5, between y3_2.x and y3_2.z.
 */
package app.nearby;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.Arrays;

import safeparcel.SafeParcelBase;

public final class EndpointInfoParcel extends SafeParcelBase {

    public static final Parcelable.Creator<EndpointInfoParcel> CREATOR = new NearbyParcelCreator(8);
    public String             endpointId;
    public String          endpointName;
    public String             serviceId;
    public BluetoothDevice    bluetoothDevice;
    public byte[]               endpointInfo;

    public EndpointInfoParcel() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof EndpointInfoParcel) {
            EndpointInfoParcel otherParcel = (EndpointInfoParcel) o;
            return m0_2.m(endpointId, otherParcel.endpointId)
                    && m0_2.m(endpointName, otherParcel.endpointName)
                    && m0_2.m(serviceId, otherParcel.serviceId)
                    && m0_2.m(bluetoothDevice, otherParcel.bluetoothDevice)
                    && Arrays.equals(endpointInfo, otherParcel.endpointInfo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The array's content hash goes in rather than the array itself, which keeps hashCode
        // consistent with the content-based equals; hashing the array object would give equal
        // parcels different hashes.
        return Arrays.hashCode(new Object[]{endpointId, endpointName, serviceId, bluetoothDevice, Arrays.hashCode(endpointInfo)});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        y3_2.n(dest, 1, endpointId);
        y3_2.n(dest, 2, endpointName);
        y3_2.n(dest, 3, serviceId);
        // bluetoothDevice is the only field that is given the caller's flags.
        y3_2.m(dest, 4, bluetoothDevice, flags);
        y3_2.j(dest, 5, endpointInfo);
        y3_2.z(position, dest);
    }
}
