/*
 * Pairs an A/B test group id with its list of segment names, both held in public final fields.
 */
package com.eltenix.analytics.internal.domain.events.abTests;

import java.util.List;

public final class AbTestGroup {
    public final long groupId;
    public final List<String> segments;

    public AbTestGroup(long groupId, List<String> segments) {
        this.groupId = groupId;
        this.segments = segments;
    }
}
