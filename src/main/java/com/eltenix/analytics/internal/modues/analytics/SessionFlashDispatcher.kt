/*
 * Hands a SendSessionFlashTask for the router to QueueManager.runIncoming instead of sending
 * directly.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.queue.QueueManager

internal class SessionFlashDispatcher(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        QueueManager.runIncoming(SendSessionFlashTask(module))
    }
}
