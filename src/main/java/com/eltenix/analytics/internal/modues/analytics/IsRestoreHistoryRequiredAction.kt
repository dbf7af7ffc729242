/*
 * Asks the backend whether a transaction history restore is required. With no backend, it calls
 * back with false, then logs that the SDK is not initialized.
 */
package com.eltenix.analytics.internal.modues.analytics

/**
 * Class represent logic of 'isRestoreTransactionHistoryRequired' method
 */
class IsRestoreHistoryRequiredAction(
    private val facade: AnalyticsFacade,
    private val callback: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        facade.backend?.isRestoreTransactionHistoryRequired(callback) ?: run {
            callback.invoke(false)
            facade.logNotInitialized("isRestoreTransactionHistoryRequired")
        }
    }
}
