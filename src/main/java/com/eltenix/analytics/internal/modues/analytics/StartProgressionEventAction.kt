/*
 * Starts a progression event when invoked. With no backend it logs a not-initialized call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class StartProgressionEventAction(
    private val handler: AnalyticsFacade,
    private val parameters: DTDStartProgressionEventParameters,
    private val eventName: String,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("startProgressionEvent")
        } else {
            val cloned = parameters.clone()
            // Validation runs on parameters.clone() rather than on parameters itself. The
            // validated result, not the clone, is passed to startProgression.
            val validEvent = ValidatorRules.validateStartProgressionEvent(eventName, cloned)
            // Exclusion under "pe" is keyed by the raw eventName, which also goes to the backend
            // unchanged.
            if (validEvent != null && !Validator.isExcluded("pe", eventName)) {
                service.startProgression(eventName, validEvent)
            }
        }
    }
}
