package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.internal.backend.repository.UserStatistics

/**
 * Handles user statistics by reporting them to the module, then falls back to a null event when no
 * marker is stored.
 */
class ExperimentRepositoryHandler(private val abTestModule: AbTestModule) : (UserStatistics) -> Unit {

    override fun invoke(userStatistics: UserStatistics) {
        abTestModule.reportExperimentEvent(userStatistics)
        val involvedMarker = abTestModule.involvedExperimentsService.tryLoadExperimentMarker()
        if (involvedMarker == null) {
            // Runs only when no involved-experiment marker is stored after the report.
            abTestModule.onEventReceived(null)
        }
    }
}
