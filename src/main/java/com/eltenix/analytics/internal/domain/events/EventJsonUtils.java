/*
 * Converts a Resources map of names to long values into a JSON object and nests it under a given
 * key, skipping null or empty input.
 */
package com.eltenix.analytics.internal.domain.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonUtils {
    public static final JSONObject toJsonObject(Resources resources) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Long> entry : resources.getResources().entrySet()) {
            // Map keys are unique, so each entry becomes exactly one JSON key.
            json.accumulate(entry.getKey(), entry.getValue());
        }
        return json;
    }

    public static final void putJsonObject(String key, Resources resources, JSONObject json) throws JSONException {
        JSONObject resourcesJson;
        // Nothing is added when resources is null or has no entries, so callers never get an empty
        // nested object.
        if (!(resources == null || (resourcesJson = toJsonObject(resources)) == null || resourcesJson.length() <= 0)) {
            json.accumulate(key, resourcesJson);
        }
    }
}
