/*
 * Reports a social network connection when invoked. With no backend it logs a not-initialized
 * call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDSocialNetwork
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SocialNetworkConnectAction(
    private val handler: AnalyticsFacade,
    private val network: DTDSocialNetwork,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("socialNetworkConnect")
        } else {
            val networkName = ValidatorRules.validateSocialNetworkConnect(network)
            // Exclusion under "sc" is checked against the validated network name. That same name
            // is what the backend tracks, so validation must succeed first.
            if (networkName != null && !Validator.isExcluded("sc", networkName)) {
                service.trackSocialNetworkConnect(networkName)
            }
        }
    }
}
