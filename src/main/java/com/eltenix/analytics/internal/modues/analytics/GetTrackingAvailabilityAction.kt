/*
 * Asks the backend for tracking availability via callback. With no backend, it reports true to the
 * callback, then logs that the SDK is not initialized.
 */
package com.eltenix.analytics.internal.modues.analytics

/**
 * Class represent logic of 'getTrackingAvailability' method
 */
class GetTrackingAvailabilityAction(
    private val facade: AnalyticsFacade,
    private val callback: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        facade.backend?.getTrackingAvailability(callback) ?: run {
            callback.invoke(true)
            facade.logNotInitialized("getTrackingAvailability")
        }
    }
}
