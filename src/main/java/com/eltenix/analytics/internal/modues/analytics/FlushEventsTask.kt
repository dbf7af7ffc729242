/*
 * Sends people data with false first, then the buffered events.
 */
package com.eltenix.analytics.internal.modues.analytics

internal class FlushEventsTask(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        module.sendPeopleData(false)
        module.reportService.sendBufferedEvents()
    }
}
