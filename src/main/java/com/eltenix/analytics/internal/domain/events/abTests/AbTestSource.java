/*
 * Tags where an A/B test came from; each constant carries a lowercase string value.
 */
package com.eltenix.analytics.internal.domain.events.abTests;

public enum AbTestSource {
    BACKEND("backend"),
    LOCAL("local");

    public final String value;

    private AbTestSource(String value) {
        this.value = value;
    }
}
