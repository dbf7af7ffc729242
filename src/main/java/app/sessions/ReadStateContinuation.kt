/*
 * Holds the suspended state of PreferencesStore.readState: invokeSuspend saves the resumed result
 * and re-enters readState with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sessions

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadStateContinuation(
    val owner: PreferencesStore,
    delegate: ContinuationImpl?
) : ContinuationImpl(delegate) {
    var ref: kotlin.jvm.internal.g0_2? = null

    var stateFlags: Int = 0

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORs in the sign bit and keeps the lower flag bits before re-entering readState.
        stateFlags = stateFlags or Integer.MIN_VALUE
        return owner.readState(null, false, this)
    }
}
