/*
 * Reports one ad impression when invoked. With no backend it only logs a not-initialized call;
 * otherwise it validates all four arguments together.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class AdImpressionAction(
    private val handler: AnalyticsFacade,
    private val adNetwork: String,
    private val revenue: Double,
    private val adType: String,
    private val placement: String,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("adImpression")
        } else {
            val payment = ValidatorRules.validateAdImpression(adNetwork, revenue, adType, placement)
            // Tracking needs a non-null validation result and the "adrv" key not excluded. If
            // either check fails, this class does nothing further.
            if (payment != null && !Validator.isExcluded("adrv", null)) {
                service.trackAdImpression(payment)
            }
        }
    }
}
