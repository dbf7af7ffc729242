/*
 * Resets A/B test state for a user, but only when a remote config listener is set and user
 * counting is on. It stops the activation task, then clears markers, the event provider and
 * temporary processed experiments. After that it stops the active experiment, recreates experiment
 * state and reloads config, in that order.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.internal.domain.User

class UserExperimentsRefreshAction(private val abTestModule: AbTestModule) : (User) -> Unit {

    override fun invoke(userData: User) {
        if (abTestModule.remoteConfigListener == null || !abTestModule.projectService.isUserCounting()) {
            return
        }
        if (abTestModule.remoteConfigListener != null) {
            abTestModule.run {
                taskService.getActivationTask().stopTask()
                suitableExperimentsService.removeAudienceCheckMarks()
                eventController.setExperimentMarker(null)
                eventController.setEventProvider(null)
                involvedExperimentsService.cacheExperimentMarker(null)
                suitableExperimentsService.clearTemporaryProcessedExperiments()
                involvedExperimentsService.stopActiveExperiment()
                abTestRemoteConfigService.createExperimentState()
                loadConfig()
                val involvedMarker = involvedExperimentsService.tryLoadExperimentMarker()

                // A stored marker re-applies that experiment. Otherwise, a user with an involved
                // group has remote config parameters cleared and the listener told of a successful
                // change. Either way, the event provider is then installed.
                if (involvedMarker != null) {
                    applyInvolvedExperiment(involvedMarker)
                } else if (involvedExperimentsService.isUserHasInvolvedGroup(userData)) {
                    userConfigService.clearRemoteConfigParameters()
                    remoteConfigListener?.onPrepareToChange()
                    remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Success)
                    installEventProvider()
                } else {
                    installEventProvider()
                }
            }
        }
    }
}
