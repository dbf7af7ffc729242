/*
 * Models one flag event saying whether the player in a session, at a given level, is marked as a
 * cheater. All fields are final, and the creation time in milliseconds is captured once. getJson
 * turns the fields into a flat JSON object tagged with the code "ch". toString gives a
 * tab-indented dump. equals and hashCode use sessionId, level and cheater but leave out timestamp,
 * so two events built at different moments with the same data are equal.
 */
package com.eltenix.analytics.internal.domain.events.people;

import com.eltenix.analytics.internal.domain.events.DomainEvent;

import org.json.JSONObject;

public final class CheaterEvent implements DomainEvent {

    public final long sessionId;
    
    public final int level;
    
    public final boolean cheater;
    
    public final long timestamp;

    public CheaterEvent(long sessionId, int level, boolean cheater) {
        this.sessionId = sessionId;
        this.level = level;
        this.cheater = cheater;
        // The clock is read at construction, not at serialization, so getJson reports when the
        // event was created.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public String getJson() {
        try {
            JSONObject obj = new JSONObject();
            // Each key is added once to a fresh object, so accumulate acts like put here; adding a
            // key a second time would turn its value into an array.
            obj.accumulate("code", getCode());
            obj.accumulate("timestamp", timestamp);
            obj.accumulate("sessionId", sessionId);
            obj.accumulate("level", level);
            obj.accumulate("cheater", cheater);
            return obj.toString();
        } catch (Throwable th) {
            // rethrow never returns normally. The throw keyword only satisfies the compiler, and
            // any error from building the JSON propagates unchanged, checked or not.
            throw rethrow(th);
        }
    }

    @Override
    public String getCode() {
        return "ch";
    }
    
    @Override public String toString() {
        return ("\n"
                + "\t code: " + getCode() +  "\n"
                + "\t timestamp: " + timestamp +  "\n"
                + "\t sessionId: " + sessionId +  "\n"
                + "\t level: " + level +  "\n"
                + "\t cheater: " + cheater +  "\n"
            );
    }
    
    /**
     * Returns true if this object is "equal to" the other object.
     */
    @Override public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof CheaterEvent)) {
            return false;
        }

        CheaterEvent otherObj = (CheaterEvent)other;
        // timestamp is skipped on purpose, which keeps equals consistent with hashCode.
        if (!(sessionId == otherObj.sessionId)) {
            return false;
        }
        if (!(level == otherObj.level)) {
            return false;
        }
        if (!(cheater == otherObj.cheater)) {
            return false;
        }

        return true;
    }

    /**
     * Returns hash value. Objects of the same class with same data (that is, the same field
     * values) will all have the same hash.
     */
    @Override public int hashCode() {
        // Example: sessionId 1, level 2, cheater true gives h = 1, then 1*31+2 = 33, then 33*31+1
        // = 1024.
        int h = Long.hashCode(sessionId);
        h = (h * 31) + level;
        h = (h * 31) + (cheater ? 1 : 0);
        return h;
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        // Callers infer T as RuntimeException, so they need no throws clause.
        throw (T) thrown;
    }
}
