/*
 * Forwards each received EventObject to the A/B test module's onEventReceived, unchanged.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.internal.domain.EventObject

class EventObjectHandler(private val abTestModule: AbTestModule) : (EventObject) -> Unit {

    override fun invoke(eventObject: EventObject) {
        abTestModule.onEventReceived(eventObject)
    }
}
