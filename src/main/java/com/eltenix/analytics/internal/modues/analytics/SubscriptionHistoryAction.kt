/*
 * Tracks subscription history when invoked. With no backend it logs a not-initialized call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SubscriptionHistoryAction(
    private val handler: AnalyticsFacade,
    private val history: List<String>?,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("subscriptionHistory")
        } else {
            // A null history list is passed on to the validator. Tracking happens only for a
            // non-null result with "sbsr" not excluded.
            val json = ValidatorRules.validateSubscriptionHistory(history)
            if (json != null && !Validator.isExcluded("sbsr", null)) {
                service.trackSubscriptionHistory(json)
            }
        }
    }
}
