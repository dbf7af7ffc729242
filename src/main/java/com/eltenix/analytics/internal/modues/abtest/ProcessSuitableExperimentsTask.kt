/*
 * Re-checks suitable experiments on QueueManager's incoming queue. While the activation timer
 * runs, it requests backend offers again. After the timer ends, and only while the app is active,
 * it reports a failure, marks the suitable experiments processed and resets the module. An empty
 * suitable list does nothing.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager

internal class ProcessSuitableExperimentsTask(private val module: AbTestModule) : () -> Unit {
    override fun invoke() {
        QueueManager.runIncoming {
            val suitableExperiments = module.suitableExperimentsService.getSuitableExperiments()
            if (suitableExperiments.isNotEmpty()) {
                if (module.taskService.activationTask.isTimeoutValid()) {
                    module.abTestConfigService.receiveAbBackendOffers()
                } else if (module.appActive) {
                    val ex =
                        Exception("[A/B-Test Module] Offer from eltenix not received within the allotted ${module.taskService.activationTask.holdUpTime} seconds")

                    module.remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, ex)
                    module.suitableExperimentsService.markAsProcessed(suitableExperiments)
                    Logger.info("[A/B-Test Module] Suitable experiments [${suitableExperiments}] marked as refused")
                    module.resetState()
                }
            }
        }
    }
}
