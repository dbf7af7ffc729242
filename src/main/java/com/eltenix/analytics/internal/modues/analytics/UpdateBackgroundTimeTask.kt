/*
 * Asks the activity service, reached through module.services, to update its last background time.
 */
package com.eltenix.analytics.internal.modues.analytics

internal class UpdateBackgroundTimeTask(
    private val module: AnalyticsEventRouter,
) : () -> Unit {
    override fun invoke() {
        module.services.activityService.updateLastBackgroundTime()
    }
}
