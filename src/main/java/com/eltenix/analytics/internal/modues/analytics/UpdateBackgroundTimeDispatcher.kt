/*
 * Hands an UpdateBackgroundTimeTask for the router to QueueManager.runIncoming instead of updating
 * directly.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.queue.QueueManager

internal class UpdateBackgroundTimeDispatcher(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        QueueManager.runIncoming(UpdateBackgroundTimeTask(module))
    }
}
