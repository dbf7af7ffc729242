/*
 * Wraps a request body together with a header map of device and user identifiers. DeviceId is
 * always added, each other identifier only when its getter returns non-null, and non-string values
 * are turned into text. The map ends with a fixed X-Id-Encoding entry, and body and map are then
 * handed to JsonRequestContent.
 */
package com.eltenix.analytics.internal.backend.repository.json;

import com.eltenix.analytics.internal.backend.Identifiers;
import com.eltenix.analytics.internal.backend.repository.JsonRequestContent;
import com.eltenix.analytics.internal.network.IRequestContent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IdentifiersJsonBuilder implements RequestBodyEncoder {

    @Override
    public final IRequestContent encode(String body, Identifiers identifiers) {
        // LinkedHashMap keeps entries in insertion order, so DeviceId always comes first and
        // X-Id-Encoding always comes last.
        Map<String, String> deviceHeadersMap = new LinkedHashMap<>();
        deviceHeadersMap.put("DeviceId", identifiers.getDeviceId());
        if (identifiers.getPreviousDeviceId() != null) {
            deviceHeadersMap.put("PreviousDeviceId", identifiers.getPreviousDeviceId());
        }

        if (identifiers.getUserId() != null) {
            deviceHeadersMap.put("UserId", identifiers.getUserId());
        }
        if (identifiers.getPreviousUserId() != null) {
            deviceHeadersMap.put("PreviousUserId", identifiers.getPreviousUserId());
        }
        if (identifiers.getEltenixId() != null) {
            // String.valueOf would turn a null into the text "null", so the null check above is
            // what keeps absent ids out of the map.
            deviceHeadersMap.put("EltenixId", String.valueOf(identifiers.getEltenixId()));
        }
        if (identifiers.getCrossPlatformEltenixId() != null) {
            deviceHeadersMap.put("CrossPlatformEltenixId", String.valueOf(identifiers.getCrossPlatformEltenixId()));
        }
        if (identifiers.getEltenixIdTimestamp() != null) {
            deviceHeadersMap.put("EltenixIdTimestamp", String.valueOf(identifiers.getEltenixIdTimestamp()));
        }

        deviceHeadersMap.put("X-Id-Encoding", "base64");

        return new JsonRequestContent(body, deviceHeadersMap);
    }

}
