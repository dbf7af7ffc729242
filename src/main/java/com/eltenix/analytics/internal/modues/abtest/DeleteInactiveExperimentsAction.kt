/*
 * Passes the given inactive experiment ids to the remote config service, which deletes their
 * stored state.
 */
package com.eltenix.analytics.internal.modues.abtest

class DeleteInactiveExperimentsAction(private val abTestModule: AbTestModule) : (List<Long>) -> Unit {

    override fun invoke(inactiveExperiments: List<Long>) {
        abTestModule.abTestRemoteConfigService.deleteInactiveExperimentsState(inactiveExperiments)
    }
}
