/*
 * Holds three nullable id values, all null by default, as a BackendData result. toString writes
 * one tab-indented line for each non-null field and returns the literal "Empty failed" when all
 * three are null.
 */
package com.eltenix.analytics.internal.backend.repository

internal data class EltenixIds(
    val eltenixId: Long? = null,
    val crossPlatformEltenixId: Long? = null,
    val eltenixIdTimestamp: Long? = null
) : BackendData() {
    override fun toString(): String {
        val b = StringBuffer()

        if (eltenixId != null) {
            b.append("\teltenixId: $eltenixId\n")
        }
        if (crossPlatformEltenixId != null) {
            b.append("\tcrossPlatformEltenixId: $crossPlatformEltenixId\n")
        }
        if (eltenixIdTimestamp != null) {
            b.append("\teltenixIdTimestamp: $eltenixIdTimestamp\n")
        }

        return b.run {
            if (this.isEmpty()) {
                return@run "Empty failed"
            }

            this.toString()
        }
    }
}
