/*
 * Wraps an Android Context in a public final field that is set once by the constructor.
 */
package com.eltenix.analytics.internal.platform.repository.google;

import android.content.Context;

/**
 * Holds the application context.
 */
public final class GoogleContextHolder {
    public final Context context;

    public GoogleContextHolder(Context context) {
        this.context = context;
    }
}
