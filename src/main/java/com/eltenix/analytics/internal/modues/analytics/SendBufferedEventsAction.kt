/*
 * Asks the analytics router to send its buffered events.
 */
package com.eltenix.analytics.internal.modues.analytics

class SendBufferedEventsAction(private val analytics: AnalyticsEventRouter) : () -> Unit {

    override fun invoke() {
        analytics.sendBufferedEvents()
    }
}
