/*
 * Applies a new ConfigEntry on the queue. Both checks run before applyConfig, so they see the
 * state from before the entry is applied. Inactive users' data is then removed if needed and there
 * are any. The history mark is reset if needed, and timers are reset in every case.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.internal.backend.ConfigEntry
import com.eltenix.analytics.internal.queue.QueueManager

class ConfigEntryHandler(private val analytics: AnalyticsEventRouter) : (ConfigEntry) -> Unit {

    override fun invoke(configEntry: ConfigEntry) {
        QueueManager.runIncoming {
            val shouldRemoveUsers = analytics.projectService.checkIfNeedRemoveUsersData(configEntry)
            val shouldResetHistory = analytics.subscriptionService.isHistoryNeedReset(configEntry)
            analytics.projectService.applyConfig(configEntry)
            if (shouldRemoveUsers) {
                val leftUsers = analytics.userService.inactiveUsers
                if (leftUsers.isNotEmpty()) {
                    analytics.removeInactiveUsersData(leftUsers)
                }
            }
            if (shouldResetHistory) {
                analytics.subscriptionService.resetHistoryMark()
            }
            analytics.timerService.resetTimers()
        }
    }
}
