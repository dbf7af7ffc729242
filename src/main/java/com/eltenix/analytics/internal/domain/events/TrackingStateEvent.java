/*
 * Records whether tracking is allowed at the moment the object is built, and serialises it to JSON
 * with the code "ts". Equality and hashing depend only on the flag.
 */
package com.eltenix.analytics.internal.domain.events;

import org.json.JSONObject;

public final class TrackingStateEvent implements DomainEvent {

    public final long timestamp;
    public final boolean trackingAllowed;

    public TrackingStateEvent(boolean trackingAllowed) {
        this.trackingAllowed = trackingAllowed;
        // The timestamp reflects object creation, not the time the event is sent.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public String getCode() {
        return "ts";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject();
            json.accumulate("code", "ts");
            json.accumulate("timestamp", timestamp);
            // The flag goes out as a JSON boolean, not as text.
            json.accumulate("trackingAllowed", trackingAllowed);
            return json.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\t code: ts\n");
        stringBuffer.append("\t timestamp: " + timestamp + '\n');
        stringBuffer.append("\t trackingAllowed: " + trackingAllowed + '\n');
        return stringBuffer.toString();
    }


    public boolean equals(Object obj) {
        // Any two events with the same flag are equal whatever their timestamps, so a hash set
        // keeps at most two of them.
        return this == obj || (obj instanceof TrackingStateEvent && trackingAllowed == ((TrackingStateEvent) obj).trackingAllowed);
    }

    public int hashCode() {
        // Matches equals: 1 when tracking is allowed, 0 when it is not.
        return trackingAllowed ? 1 : 0;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same rethrow pattern: T is inferred as RuntimeException, so JSON exceptions pass out of
        // getJson without being declared.
        throw (T) thrown;
    }

}
