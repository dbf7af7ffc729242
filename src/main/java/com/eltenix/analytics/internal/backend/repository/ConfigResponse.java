/*
 * Holds a parsed config response with A/B tests, user settings and a last-update time; the test
 * list starts empty rather than null.
 */
package com.eltenix.analytics.internal.backend.repository;

import com.eltenix.analytics.internal.domain.events.abTests.AbTest;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ConfigResponse extends BackendResponse {

    public List<AbTest> abTests;
    public UserProperties settings;

    public long lastUpdate;

    public ConfigResponse() {
        super(null);
        abTests = CollectionsKt.emptyList();
    }

}
