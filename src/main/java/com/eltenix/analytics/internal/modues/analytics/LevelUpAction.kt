/*
 * Tracks a level-up through the facade's backend, or logs that the SDK is not initialized when
 * there is none.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.domain.events.Resources
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

/**
 * Class represent logic of 'levelUp' method
 */
class LevelUpAction(
    private val facade: AnalyticsFacade,
    private val level: Int,
    private val parameters: Map<String, Long>
) : () -> Unit {

    override fun invoke() {
        facade.backend?.let { backend ->
            val resources = ValidatorRules.validateLevelUp(level, Resources(parameters))
            // Tracks only when the "lu" event is not excluded and validation returned resources; a
            // null result drops the event without logging.
            if (!Validator.isExcluded("lu", null) && resources != null) {
                backend.trackLevelUp(level, resources)
            }
        } ?: run {
            facade.logNotInitialized("levelUp")
        }
    }
}
