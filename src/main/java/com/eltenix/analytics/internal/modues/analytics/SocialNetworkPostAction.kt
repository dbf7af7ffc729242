/*
 * Reports a social network post when invoked. With no backend it logs a not-initialized call.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDSocialNetwork
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

internal class SocialNetworkPostAction(
    private val handler: AnalyticsFacade,
    private val network: DTDSocialNetwork,
    private val postData: String,
) : () -> Unit {
    override fun invoke() {
        val service = handler.backend
        if (service == null) {
            handler.logNotInitialized("socialNetworkPost")
        } else {
            val networkData = ValidatorRules.validateSocialNetworkPost(network, postData)
            // The network and post data are validated together into one value. That value is both
            // the exclusion detail for "sp" and what gets tracked, so a null result skips both.
            if (networkData != null && !Validator.isExcluded("sp", networkData)) {
                service.trackSocialNetworkPost(networkData)
            }
        }
    }
}
