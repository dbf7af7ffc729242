package com.google.android.gms.instantapps;

import android.content.Context;

/**
 * Stand-in for Play services' instant apps API (not served).
 */
public final class InstantApps {
    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context);
    }
}
