/*
 * Records an app launch for one session and serialises it to JSON with the code "al". Equality and
 * hashing use only the session id.
 */
package com.eltenix.analytics.internal.domain.events;

import org.json.JSONObject;

public final class AppLaunchEvent implements DomainEvent {
    public final long sessionId;
    public final long timestamp;

    public AppLaunchEvent(long sessionId) {
        this.sessionId = sessionId;
        // The timestamp is wall-clock millis taken when the object is built, not when it is
        // serialised or sent.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public String getCode() {
        return "al";
    }

    @Override
    public String getJson() {
        try {
            JSONObject json = new JSONObject();
            // Each key is added once to a fresh object, so accumulate acts like a plain put here
            // and never builds arrays.
            json.accumulate("code", "al");
            json.accumulate("timestamp", timestamp);
            json.accumulate("sessionId", sessionId);
            return json.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\t code: al\n");
        stringBuffer.append("\t timestamp: " + timestamp + '\n');
        stringBuffer.append("\t sessionId: " + sessionId + '\n');
        return stringBuffer.toString();
    }

    public boolean equals(Object obj) {
        // Two launches of the same session are equal even when their timestamps differ, which
        // matches hashCode using only sessionId.
        return this == obj || (obj instanceof AppLaunchEvent && sessionId == ((AppLaunchEvent) obj).sessionId);
    }

    public int hashCode() {
        return Long.hashCode(sessionId);
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, yet
        // the original checked exception propagates unchanged.
        throw (T) thrown;
    }

}
