/*
 * Handles the server's answer to an offer request on QueueManager's incoming queue. There are
 * three outcomes: refusal, acceptance while the activation timer still runs, and a late answer
 * while the app is active. Acceptance caches a marker for the first involved experiment and passes
 * it to notifyRemoteConfigChanged. The other outcomes report a failure and end in resetState.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.internal.backend.repository.InvolvedExperiment
import com.eltenix.analytics.internal.domain.events.abTests.ExperimentIds
import com.eltenix.analytics.internal.domain.events.abTests.ExperimentMarkerEvent
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager

internal class OffersReceivedCallback(
    private val module: AbTestModule
) : (List<InvolvedExperiment>, ExperimentIds) -> Unit {
    override fun invoke(involved: List<InvolvedExperiment>, ids: ExperimentIds) {
        QueueManager.runIncoming {
            // An empty list counts as a refusal; the ids are marked refused through the remote
            // config service, not only as processed.
            if (involved.isEmpty()) {
                val ex = Exception("[A/B-Test Module] Server refused to conduct the experiment")
                module.remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, ex)
                module.taskService.activationTask.stopTask()
                module.abTestRemoteConfigService.markAsRefused(ids.ids)
                module.resetState()
                Logger.error("[A/B-Test Module] Suitable experiments [${ids.ids}] marked as refused")
            } else if (module.taskService.activationTask.isTimeoutValid()) {
                // Only the first involved experiment is used, and any others in the list are
                // ignored.
                val first = involved[0]
                val marker = ExperimentMarkerEvent(first.id, first.group)

                Logger.info("[A/B-Test Module] Offer accept experiment id:[${first.id}] group:[${first.group}]")

                module.involvedExperimentsService.cacheExperimentMarker(marker)

                module.notifyRemoteConfigChanged(marker)
            } else if (module.appActive) {
                val ex = Exception(
                    "[A/B-Test Module] Offer from eltenix not received within the allotted ${module.taskService.activationTask.holdUpTime} seconds"
                )
                module.remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, ex)
                module.suitableExperimentsService.markAsProcessed(ids.ids)
                Logger.info("[A/B-Test Module] Suitable experiments [${ids.ids}] marked as refused")
                module.resetState()
            }
        }
    }
}
