package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.internal.backend.repository.UserStatistics

/**
 * Rebuilds the user audience from the statistics, then falls back to a null event when no
 * marker is stored.
 */
class ExperimentRepositoryHandler(private val abTestModule: AbTestModule) : (UserStatistics) -> Unit {

    override fun invoke(userStatistics: UserStatistics) {
        abTestModule.updateUserAudience(userStatistics)
        val involvedMarker = abTestModule.involvedExperimentsService.tryLoadExperimentMarker()
        if (involvedMarker == null) {
            // Runs only when no involved-experiment marker is stored after the report.
            abTestModule.onEventReceived(null)
        }
    }
}
