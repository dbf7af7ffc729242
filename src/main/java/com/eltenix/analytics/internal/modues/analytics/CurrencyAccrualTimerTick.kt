/*
 * Logs a debug tick, then asks the router to flush its accrued currency. The dispatcher hands this
 * to the incoming queue.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.logger.Logger

internal class CurrencyAccrualTimerTick(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        Logger.debug("Currency accrual timer tick")
        module.flushCurrencyAccrual()
    }
}
