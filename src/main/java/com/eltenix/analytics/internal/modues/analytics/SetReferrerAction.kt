/*
 * Applies referral properties when invoked. With no backend it logs a not-initialized call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDReferralProperty
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SetReferrerAction(
    private val handler: AnalyticsFacade,
    private val referrerProperties: Map<DTDReferralProperty, String>,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("referrer")
        } else {
            // The backend gets the validated properties, not the raw map. Properties are set only
            // when validation returns non-null and "rf" is not excluded; otherwise nothing more
            // happens here.
            val properties = ValidatorRules.validateReferrer(referrerProperties)
            if (properties != null && !Validator.isExcluded("rf", null)) {
                service.setReferralProperties(properties)
            }
        }
    }
}
