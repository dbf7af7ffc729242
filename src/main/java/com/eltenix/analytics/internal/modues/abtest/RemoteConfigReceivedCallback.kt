/*
 * Handles a received configuration on QueueManager's incoming queue. It reports success when no
 * marker exists, stops the configuration timer, applies the configuration when needed, rebuilds
 * the audience and, with still no marker, runs an event-less search for suitable experiments.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigReceiveResult
import com.eltenix.analytics.internal.backend.repository.ConfigResponse
import com.eltenix.analytics.internal.queue.QueueManager

internal class RemoteConfigReceivedCallback(private val module: AbTestModule) :
    (ConfigResponse) -> Unit {
    override fun invoke(config: ConfigResponse) {
        QueueManager.runIncoming {
            if (module.involvedExperimentsService.tryLoadExperimentMarker() == null) {
                // Success is reported while the timer still runs or when no timeout was set
                // (holdUpTime 0.0).
                if (module.taskService.configTask.isTimeoutValid() || module.taskService.configTask.holdUpTime == 0.0) {
                    module.taskService.configTask.stopTask()
                    module.remoteConfigListener?.onReceived(DTDRemoteConfigReceiveResult.Success)
                }
            }

            // The timer is stopped in every case, so it cannot fire timedOut after the
            // configuration has arrived.
            module.taskService.configTask.stopTask()

            val oldProjectTs = module.abTestRemoteConfigService.getAbTestsProjectVersion()
            val isTesting = config.abTests.any { test -> test.isTesting }
            // A stored version equal to lastUpdate with no test marked isTesting skips applying.
            // Without a stored version, the configuration is always applied.
            oldProjectTs?.let { old ->
                if (old != config.lastUpdate || isTesting) {
                    module.abTestRemoteConfigService.applyRemoteConfig(config)
                    module.abTestRemoteConfigService.applyExperiments(config.abTests)
                }
            } ?: run {
                module.abTestRemoteConfigService.applyRemoteConfig(config)
                module.abTestRemoteConfigService.applyExperiments(config.abTests)
            }

            module.updateUserAudience(null)

            if (module.involvedExperimentsService.tryLoadExperimentMarker() == null) {
                module.onEventReceived(null)
            }
        }
    }
}
