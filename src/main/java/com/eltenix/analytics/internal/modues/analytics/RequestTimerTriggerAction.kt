/*
 * On the queue, resets the request timer only while tracking is available and the activity service
 * reports the app active.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.queue.QueueManager

class RequestTimerTriggerAction(private val analytics: AnalyticsEventRouter) : () -> Unit {

    override fun invoke() {
        QueueManager.runIncoming {
            if (analytics.projectService.trackingAvailable &&
                analytics.activityService.isActive()
            ) {
                analytics.timerService.resetRequestTimer()
            }
        }
    }
}
