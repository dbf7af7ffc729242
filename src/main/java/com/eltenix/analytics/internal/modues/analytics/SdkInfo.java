/*
 * Exposes the SDK version as a public static field assigned when the class loads.
 */
package com.eltenix.analytics.internal.modues.analytics;

public final class SdkInfo {

    public static String version;

    static  {
        version = "2.2.3";
    }
}
