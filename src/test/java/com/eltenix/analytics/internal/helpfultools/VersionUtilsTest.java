/*
 * Checks compareVersions segment by segment: 1.10 against 2.0 is decided by 1 < 2, and the shorter
 * version is padded, so 1.0 acts as 1.0.0 and falls below 1.0.1.
 */
package com.eltenix.analytics.internal.helpfultools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionUtilsTest {
    private final VersionUtils.VersionComparator comparator = VersionUtils.INSTANCE.getComparator();

    @Test
    public void versionsCompareSegmentBySegmentAndPadTheShorterOne() {
        assertEquals(Integer.valueOf(-1), comparator.compareVersions("1.10", "2.0"));
        assertEquals(Integer.valueOf(-1), comparator.compareVersions("1.0", "1.0.1"));
        assertEquals(Integer.valueOf(1), comparator.compareVersions("1.0.1", "1.0"));
    }
}
