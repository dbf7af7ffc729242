package com.eltenix.analytics.internal.modues.abtest

internal class ClearExperimentsAction(private val abTestModule: AbTestModule) : () -> Unit {

    /**
     * Reports with no statistics, then notifies the module with no event.
     */
    override fun invoke() {
        abTestModule.reportExperimentEvent(null)
        abTestModule.onEventReceived(null)
    }
}
