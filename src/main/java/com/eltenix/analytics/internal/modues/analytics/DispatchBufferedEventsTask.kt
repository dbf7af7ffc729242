/*
 * Logs that enough events have built up, then has the report service send its buffered events. No
 * count check is made here.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.logger.Logger

internal class DispatchBufferedEventsTask(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        Logger.debug("There are enough events for dispatching")
        module.reportService.sendBufferedEvents()
    }
}
