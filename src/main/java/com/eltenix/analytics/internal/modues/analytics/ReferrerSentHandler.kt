/*
 * Records the encrypted referrer source as a ReferrerEvent and sends buffered events at once. It
 * then marks the referrer as sent in the project service.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.domain.events.ReferrerEvent

internal class ReferrerSentHandler(
    private val module: AnalyticsEventRouter,
) : (String) -> Unit {
    override fun invoke(encryptedSource: String) {
        val event = ReferrerEvent(source = encryptedSource)
        module.eventsService.addEvent(event)
        module.reportService.sendBufferedEvents()
        // The sent flag is set only after both calls above have returned.
        module.projectService.setRefererSent(true)
    }
}
