/*
 * Pairs a payload string with its Identifiers for one backend request; toString prints both.
 */
package com.eltenix.analytics.internal.backend.repository

import com.eltenix.analytics.internal.backend.Identifiers

internal data class BackendMessage(
    val data: String,
    val identifiers: Identifiers
) {
    override fun toString(): String = "BackendMessage(data=$data, id=$identifiers)"
}
