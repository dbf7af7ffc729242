package com.eltenix.analytics.internal.backend.repository

/**
 * @property userIdentifications object with user identifications
 * @property userData object with user data
 */
internal data class SummaryBackendData(
    val userIdentifications: EltenixIds,
    val userData: UserStatistics
) : BackendData()
