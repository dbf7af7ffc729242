/*
 * Sets the current level on the backend when invoked. The level must pass a range check first.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SetCurrentLevelAction(
    private val handler: AnalyticsFacade,
    private val level: Int,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        // There are three outcomes. Without a backend the call is logged. A level passing
        // inInterval with bounds 1 and Integer.MAX_VALUE - 1 is set. Any other level, such as 0 or
        // -5, reports cancellation under "SetCurrentLevel".
        if (service == null) {
            handler.logNotInitialized("setCurrentLevel")
        } else if (Validator.inInterval("SetCurrentLevel", "The level argument value", level, 1, Integer.MAX_VALUE - 1)) {
            service.setCurrentLevel(level)
        } else {
            ValidatorRules.notifyThatMethodExecutionWasCanceled("SetCurrentLevel")
        }
    }
}
