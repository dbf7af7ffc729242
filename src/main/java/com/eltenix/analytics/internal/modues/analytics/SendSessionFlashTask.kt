/*
 * Sends an AppLaunchEvent as a flash event for the current session. SessionFlashDispatcher queues
 * it.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.domain.events.AppLaunchEvent
import com.eltenix.analytics.internal.validator.Validator

internal class SendSessionFlashTask(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent when "al" is excluded or when there is no session id; neither case logs
        // here.
        if (!Validator.isExcluded("al", null)) {
            val sessionId = module.activityService.sessionId
            if (sessionId != null) {
                module.reportService.sendFlashEvent(AppLaunchEvent(sessionId.toLong()))
            }
        }
    }
}
