/*
 * Stops backend activity, skipped while the facade has no backend.
 */
package com.eltenix.analytics.internal.modues.analytics

class StopActivityForwarder(private val facade: AnalyticsFacade) : () -> Unit {

    override fun invoke() {
        facade.backend?.stopActivity()
    }
}
