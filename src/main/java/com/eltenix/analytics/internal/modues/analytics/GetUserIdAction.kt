/*
 * Asks the backend for the user id via callback. With no backend, it calls back with an empty
 * string and logs the error.
 */
package com.eltenix.analytics.internal.modues.analytics

/**
 * Class represent logic of 'getUserId' method
 */
class GetUserIdAction(
    private val facade: AnalyticsFacade,
    private val callback: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        facade.backend?.getUserId(callback) ?: run {
            callback.invoke("")
            facade.logNotInitialized("getUserId")
        }
    }
}
