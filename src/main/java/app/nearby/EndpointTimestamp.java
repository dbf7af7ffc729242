/*
 * Immutable pair of an endpoint id and a long timestamp, with value equality over both; unlike the
 * parcels here, it does not extend SafeParcelBase.
 */
package app.nearby;

import com.google.android.gms.common.internal.m0_2;

import java.util.Arrays;

public final class EndpointTimestamp {

    public final String endpointId;
    public final long timestamp;

    public EndpointTimestamp(String endpointId, long timestamp) {
        this.endpointId = endpointId;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof EndpointTimestamp) {
            EndpointTimestamp otherStamp = (EndpointTimestamp) o;
            // Both the id and the timestamp must match for two instances to be equal.
            return m0_2.m(endpointId, otherStamp.endpointId) && m0_2.m(timestamp, otherStamp.timestamp);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[2];
        // The long is autoboxed to Long so Arrays.hashCode can hash it next to the id; for example
        // ("a", 5) hashes as Arrays.hashCode(["a", 5L]).
        Long boxedTimestamp = timestamp;
        values[0] = endpointId;
        values[1] = boxedTimestamp;
        return Arrays.hashCode(values);
    }
}
