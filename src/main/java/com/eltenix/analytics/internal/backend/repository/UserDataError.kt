package com.eltenix.analytics.internal.backend.repository

/**
 * Carries the HTTP code and optional message from a ResponseError in getIdentification.
 */
internal data class UserDataError(
    val responseCode: Int,
    val message: String?
) : BackendData() {
    override fun toString(): String =
        "BackendUserDataErrorWithResponse(response=$responseCode, message=$message)"
}
