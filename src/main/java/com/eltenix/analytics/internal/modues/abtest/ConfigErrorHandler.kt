/*
 * Handles a configuration error only when no experiment marker is stored: it logs the error,
 * reports a change failure to the listener and calls resetState. When a marker exists, the error
 * is ignored.
 */
package com.eltenix.analytics.internal.modues.abtest

import com.eltenix.analytics.external.abtest.DTDRemoteConfigChangeResult
import com.eltenix.analytics.internal.logger.Logger

internal class ConfigErrorHandler(private val module: AbTestModule) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        module.involvedExperimentsService.tryLoadExperimentMarker().let {
            if (it == null) {
                Logger.error("", error)
                module.remoteConfigListener?.onChanged(DTDRemoteConfigChangeResult.Failure, error)
                module.resetState()
            }
        }
    }
}
