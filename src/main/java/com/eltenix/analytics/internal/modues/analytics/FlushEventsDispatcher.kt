/*
 * Hands a FlushEventsTask for the router to QueueManager.runIncoming instead of flushing directly.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.queue.QueueManager

internal class FlushEventsDispatcher(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        QueueManager.runIncoming(FlushEventsTask(module))
    }
}
