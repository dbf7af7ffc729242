/*
 * Passes the enabled flag straight to setTrackingEnabled, with no validation or exclusion check.
 * It only logs setTrackingAvailability when there is no backend.
 */
package com.eltenix.analytics.internal.modues.analytics

internal class SetTrackingAvailabilityAction(
    private val handler: AnalyticsFacade,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("setTrackingAvailability")
        } else {
            service.setTrackingEnabled(enabled)
        }
    }
}
