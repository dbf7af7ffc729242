/*
 * Front for analytics calls that forwards them to an AnalyticsModule set in backend once the SDK
 * is initialized. Queued calls check backend when their block runs on QueueManager. If backend is
 * still null, they log through logNotInitialized and return. The action classes in this package
 * use the same logger. eventParamsCount falls back to the default configuration's value until a
 * backend exists.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.backend.ConfigEntry
import com.eltenix.analytics.internal.domain.events.Resources
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

class AnalyticsFacade {

    /**
     * Lifecycle listener to handle user activity changes
     * */
    val listener: ActivityLifecycleListener = ActivityLifecycleListener(this)

    /**
     * The analytics module the calls are forwarded to; null until the SDK is initialized
     * */
    var backend: AnalyticsModule? = null

    val eventParamsCount: Int
        get() = backend?.getEventParamsCount() ?: ConfigEntry.setDefaultConfiguration().eventParamsCount

    /**
     * Sends stored tracking events data to server.
     */
    fun queueSendBufferedEvents() {
        QueueManager.runIncoming {
            if (null == backend) {
                logNotInitialized("sendBufferedEvents")
                return@runIncoming
            }

            backend!!.sendBufferedEvents()
        }
    }

    fun trackVirtualCurrencyPayment(
        purchaseId: String,
        purchaseType: String,
        amount: Int,
        parameters: Map<String, Int>
    ) {
        QueueManager.runIncoming {
            if (null == backend) {
                logNotInitialized("virtualCurrencyPayment")
                return@runIncoming
            }

            // Widens each resource amount from Int to Long, e.g. {"gold": 5} becomes {"gold": 5L},
            // since Resources is built from Long values.
            val resources = mutableMapOf<String, Long>()
            parameters.forEach {
                resources[it.key] = it.value.toLong()
            }
            val valueL = amount.toLong()
            val eventParams =
                ValidatorRules.validateVirtualCurrencyPayment(purchaseId, purchaseType, valueL, Resources(resources.toMap()))
            // Sends only when validation returns parameters and the "vp" event for this purchaseId
            // is not excluded. It uses the validated id, type and bounded resources, with the
            // widened amount.
            if (null != eventParams && !Validator.isExcluded("vp", purchaseId)) {
                backend!!.trackVirtualCurrencyPayment(
                    eventParams.purchaseId,
                    eventParams.purchaseType,
                    valueL,
                    eventParams.boundedResources
                )
            }
        }
    }

    fun logNotInitialized(methodName: String) {
        Logger.error("In the $methodName method an error has occurred: The SDK is not initialized yet!")
    }

}
