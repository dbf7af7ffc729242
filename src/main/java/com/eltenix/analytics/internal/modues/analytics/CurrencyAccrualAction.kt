/*
 * Reports a currency accrual when invoked. With no backend it logs a not-initialized call;
 * otherwise it validates the name, amount and source, checks exclusion, then tracks.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDAccrualType
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class CurrencyAccrualAction(
    private val handler: AnalyticsFacade,
    private val currencyName: String,
    private val amount: Int,
    private val source: String,
    private val accrualType: DTDAccrualType,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("currencyAccrual")
        } else {
            // The Int amount is widened once. The same Long goes to the validator and to
            // trackAccrual, so the tracked amount never comes from validData.
            val longAmount = amount.toLong()
            val validData = ValidatorRules.validateCurrencyAccrual(currencyName, longAmount, source)
            // Exclusion is checked per raw source under the "ca" key.
            if (validData != null && !Validator.isExcluded("ca", source)) {
                service.trackAccrual(validData.currencyName, longAmount, validData.source, accrualType)
            }
        }
    }
}
