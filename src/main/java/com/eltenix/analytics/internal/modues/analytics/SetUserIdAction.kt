/*
 * Sets the user id on the backend when invoked. A null userId is passed to the validator.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SetUserIdAction(
    private val handler: AnalyticsFacade,
    private val userId: String?,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("SetUserId")
        } else {
            // The validated id, not the raw one, is what gets set. A null result reports
            // cancellation under "SetUserId" instead, and no exclusion check is made.
            val id = ValidatorRules.validateUserId("SetUserId", userId)
            if (id != null) {
                service.setUserId(id)
            } else {
                ValidatorRules.notifyThatMethodExecutionWasCanceled("SetUserId")
            }
        }
    }
}
