/*
 * Queues a CurrencyAccrualTimerTick for the router through QueueManager.runIncoming, rather than
 * flushing directly.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.queue.QueueManager

internal class CurrencyAccrualTickDispatcher(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        QueueManager.runIncoming(CurrencyAccrualTimerTick(module))
    }
}
