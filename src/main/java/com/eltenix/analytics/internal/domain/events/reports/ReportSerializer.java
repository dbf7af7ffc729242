/*
 * Builds the JSON payload of a report from a ReportData. Metadata fields are written first, and
 * optional strings are added only when present. The stored event strings are then parsed back into
 * JSON objects and gathered under "events".
 */
package com.eltenix.analytics.internal.domain.events.reports;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSerializer {

    public static final JSONObject toJson(final ReportData reportData) throws JSONException {
        JSONObject payload = new JSONObject();
        payload.accumulate("language", reportData.language);
        String appVersion = reportData.appVersion;
        if (appVersion != null) {
            payload.accumulate("appVersion", appVersion);
        }
        String appBuildVersion = reportData.appBuildVersion;
        if (appBuildVersion != null) {
            payload.accumulate("appBuildVersion", appBuildVersion);
        }
        payload.accumulate("sdkVersion", reportData.sdkVersion);
        payload.accumulate("sdkCodeVersion", reportData.sdkCodeVersion);
        payload.accumulate("engine", reportData.engine);
        // length() is called directly, so installationSource must be non-null. An empty string
        // leaves the key out.
        if (reportData.installationSource.length() > 0) {
            payload.accumulate("installationSource", reportData.installationSource);
        }
        String bundle = reportData.bundle;
        if (bundle != null) {
            payload.accumulate("bundle", bundle);
        }
        List<String> events = reportData.events;
        // A null list returns the payload with no "events" key at all, while an empty list yields
        // an empty array.
        if (events == null) {
            return payload;
        }
        
        JSONArray jsonArray = new JSONArray();
        Iterator<String> iterator = events.iterator();
        while (iterator.hasNext()) {
            // Each stored string must be valid JSON object text. Otherwise the JSONObject
            // constructor throws JSONException, which leaves toJson unhandled.
            jsonArray.put(new JSONObject(iterator.next()));
        }
        payload.accumulate("events", jsonArray);
        return payload;
    }

}
