/*
 * Sets the send-people-data flag before asking the report service to send buffered events.
 */
package com.eltenix.analytics.internal.modues.analytics

class ForceSendBufferedEventsAction(private val analytics: AnalyticsEventRouter) : () -> Unit {

    override fun invoke() {
        analytics.setSendPeopleDataFlag(true)
        analytics.reportService.sendBufferedEvents()
    }
}
