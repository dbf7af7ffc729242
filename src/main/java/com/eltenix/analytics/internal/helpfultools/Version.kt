/*
 * Wraps a version string in a single-field data class.
 */
package com.eltenix.analytics.internal.helpfultools

internal data class Version(
    val version: String
)
