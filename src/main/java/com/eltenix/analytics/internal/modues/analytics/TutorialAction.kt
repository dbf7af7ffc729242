/*
 * Tracks a tutorial step when invoked. With no backend it logs a not-initialized call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class TutorialAction(
    private val handler: AnalyticsFacade,
    private val tutorialStep: Int,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("tutorial")
        } else {
            val step = ValidatorRules.validateTutorial(tutorialStep)
            // The validated step, not tutorialStep, is both the "tr" exclusion detail and the
            // tracked value.
            if (step != null && !Validator.isExcluded("tr", step)) {
                service.trackTutorial(step)
            }
        }
    }
}
