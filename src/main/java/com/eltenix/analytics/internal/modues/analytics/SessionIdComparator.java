/*
 * Compares User objects by session id through ValueComparison.compareValues. A null session id is
 * mapped to Long.MAX_VALUE.
 */
package com.eltenix.analytics.internal.modues.analytics;

import com.eltenix.analytics.internal.domain.User;

import java.util.Comparator;

import ordering.ValueComparison;

public final class SessionIdComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Because Comparator is used raw, a non-User argument fails here with ClassCastException.
        User firstUser = (User) first;
        Long firstSessionId = firstUser.getSessionId();
        // A user without a session therefore compares equal to one whose id is Long.MAX_VALUE.
        long firstValue = firstSessionId == null ? Long.MAX_VALUE : firstSessionId.longValue();
        User secondUser = (User) second;
        Long secondSessionId = secondUser.getSessionId();
        long secondValue = secondSessionId == null ? Long.MAX_VALUE : secondSessionId.longValue();
        return ValueComparison.compareValues(firstValue, secondValue);
    }

    public SessionIdComparator() {
    }

}
