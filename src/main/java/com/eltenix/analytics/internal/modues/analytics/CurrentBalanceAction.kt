package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.domain.events.Resources
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class CurrentBalanceAction(
    private val handler: AnalyticsFacade,
    private val balance: Map<String, Long>,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("currentBalance")
        } else {
            // The balance map is wrapped in Resources before validation; nothing is stored when
            // the result is null or "cb" is excluded.
            val resources = ValidatorRules.validateCurrentBalance(Resources(balance))
            if (!Validator.isExcluded("cb", null) && resources != null) {
                service.trackCurrentBalance(resources)
            }
        }
    }
}
