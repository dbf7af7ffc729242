/*
 * Parcelable result for one endpoint: its id, an int status code and optional payload bytes.
 * NearbyCallbackStub reads it on code 3 and converts statusCode to a Status. equals and hashCode
 * cover all three fields and compare the payload by content.
 */
package app.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m0_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.Arrays;

import safeparcel.SafeParcelBase;

public final class ResultParcel extends SafeParcelBase {

    public static final Parcelable.Creator<ResultParcel> CREATOR = new NearbyParcelCreator(5);
    public String             endpointId;
    public int           statusCode;
    public byte[]               payload;

    public ResultParcel() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ResultParcel) {
            ResultParcel otherParcel = (ResultParcel) o;
            return m0_2.m(endpointId, otherParcel.endpointId) && m0_2.m(statusCode, otherParcel.statusCode) && Arrays.equals(payload, otherParcel.payload);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Using the payload's content hash keeps hashCode consistent with the Arrays.equals used
        // in equals.
        return Arrays.hashCode(new Object[]{endpointId, statusCode, Arrays.hashCode(payload)});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = y3_2.x(20293, dest);
        y3_2.n(dest, 1, endpointId);
        // The status code is written under 2 as a raw int, and the payload follows under 3.
        y3_2.v(dest, 2, 4);
        dest.writeInt(statusCode);
        y3_2.j(dest, 3, payload);
        y3_2.z(position, dest);
    }
}
