/*
 * Models one flag event saying whether the player in a session, at a given level, is marked as a
 * tester. It is built the same way as the cheater event but carries the code "tstr" and a "tester"
 * key. Fields are final, and the timestamp is fixed at construction. Serialization goes through
 * org.json, and any error is rethrown unchecked. Equality and hashing use sessionId, level and
 * tester and ignore timestamp.
 */
package com.eltenix.analytics.internal.domain.events.people;

import com.eltenix.analytics.internal.domain.events.DomainEvent;

import org.json.JSONObject;

public final class TesterEvent implements DomainEvent {
    
    public final long sessionId;
    
    public final int level;
    
    public final boolean tester;
    
    public final long timestamp;

    public TesterEvent(long sessionId, int level, boolean tester) {
        this.sessionId = sessionId;
        this.level = level;
        this.tester = tester;
        // Captured once, so repeated getJson calls on one event always report the same time.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public String getJson() {
        try {
            JSONObject obj = new JSONObject();
            // "code" is written first from getCode, so the JSON and toString always agree on the
            // event type.
            obj.accumulate("code", getCode());
            obj.accumulate("timestamp", timestamp);
            obj.accumulate("sessionId", sessionId);
            obj.accumulate("level", level);
            obj.accumulate("tester", tester);
            return obj.toString();
        } catch (Throwable th) {
            // Exceptions from JSON building leave through rethrow with their original type, even
            // checked ones, and are not wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public String getCode() {
        // This short code is what separates tester events from other events in the serialized
        // output.
        return "tstr";
    }

    @Override
    public String toString() {
        return ("\n"
                + "\t code: " + getCode() +  "\n"
                + "\t timestamp: " + timestamp +  "\n"
                + "\t sessionId: " + sessionId +  "\n"
                + "\t level: " + level +  "\n"
                + "\t tester: " + tester +  "\n"
         );
    }

    /**
     * Returns true if this object is "equal to" the other object.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof TesterEvent)) {
            return false;
        }

        TesterEvent otherObj = (TesterEvent)other;
        // The fields are compared one by one, returning early on the first difference; timestamp
        // is left out.
        if (!(sessionId == otherObj.sessionId)) {
            return false;
        }
        if (!(level == otherObj.level)) {
            return false;
        }
        if (!(tester == otherObj.tester)) {
            return false;
        }

        return true;
    }

    /**
     * Returns hash value. Objects of the same class with same data (that is, the same field
     * values) will all have the same hash.
     */
    @Override public int hashCode() {
        // Example: sessionId 5, level 0, tester false gives 5, then 5*31+0 = 155, then 155*31+0 =
        // 4805.
        int h = Long.hashCode(sessionId);
        h = (h * 31) + level;
        h = (h * 31) + (tester ? 1 : 0);
        return h;
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, which is what lets a checked throwable escape
        // undeclared.
        throw (T) thrown;
    }
}
