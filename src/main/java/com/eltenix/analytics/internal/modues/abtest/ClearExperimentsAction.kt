package com.eltenix.analytics.internal.modues.abtest

internal class ClearExperimentsAction(private val abTestModule: AbTestModule) : () -> Unit {

    /**
     * Rebuilds the user audience with no statistics, then notifies the module with no event.
     */
    override fun invoke() {
        abTestModule.updateUserAudience(null)
        abTestModule.onEventReceived(null)
    }
}
