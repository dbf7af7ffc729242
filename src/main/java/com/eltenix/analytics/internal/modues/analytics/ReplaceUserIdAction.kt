/*
 * Swaps the previous user name for a new one when invoked, after validation. With no backend it
 * logs a not-initialized call. Unlike most actions here, it makes no exclusion check.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.ValidatorRules

internal class ReplaceUserIdAction(
    private val handler: AnalyticsFacade,
    private val prevUserName: String?,
    private val userName: String?,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("replaceUserId")
        } else {
            // Both names may be null on input. The backend receives the validated pair, not the
            // raw arguments, and a null result reports cancellation under "replaceUserId".
            val ids = ValidatorRules.validateReplaceUserId("replaceUserId", prevUserName, userName)
            if (ids != null) {
                service.replaceUserId(ids.prevUserName, ids.userName)
            } else {
                ValidatorRules.notifyThatMethodExecutionWasCanceled("replaceUserId")
            }
        }
    }
}
