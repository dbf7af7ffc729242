/*
 * Runs one of five callback bodies, chosen by caseIndex, each casting target to a different type.
 * The five bodies close a PreferencesStore's connection after an optional failure, complete a
 * CompletionBridge future from a throwable, build a MeasurementManagerApi from a Context, resume a
 * CancellableTask, or release a PermitPool permit. If target's type does not match caseIndex, the
 * cast throws ClassCastException.
 */
package app.sessions

import android.adservices.measurement.MeasurementManager
import android.content.Context
import app.coroutines.CancellableTask
import app.lazy.Uninitialized
import app.measurement.MeasurementManagerApi
import app.sync.PermitPool
import app.work.CompletionBridge
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.Result
import kotlin.Unit
import kotlin.jvm.functions.Function1

class SessionCallbackHandler(
    private val target: Any?,
    private val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val error = p1 as Throwable?
                val store = target as PreferencesStore
                // A null error means normal completion, so the stored state is left unchanged.
                if (error != null) {
                    store.state.update(Failure(error))
                }
                // Compares currentValue with Uninitialized so that value is read only once a
                // connection exists.
                if (store.connection.currentValue !== Uninitialized) {
                    (store.connection.value as Connection).close()
                }
                return Unit
            }
            1 -> {
                val error = p1 as Throwable?
                val future = (target as CompletionBridge).future
                // A null error requires the future to be done already; a cancellation cancels it,
                // and any other error fails it.
                if (error == null) {
                    if (!future.isDone) {
                        com.unity3d.ads.adplayer.b_2.l("Failed requirement.")
                        return null
                    }
                } else if (error is CancellationException) {
                    future.cancel(true)
                } else {
                    // Unwraps one level: the error's cause if it has one, otherwise the error
                    // itself.
                    future.setException(error.cause ?: error)
                }
                return Unit
            }
            2 -> {
                return MeasurementManager.get(target as Context).let {
                    MeasurementManagerApi(
                        Objects.requireNonNull(it)
                    )
                }
            }
            3 -> {
                (target as CancellableTask).resumeWith(Result.success(Unit))
                return Unit
            }
            else -> {
                (target as PermitPool).release()
                return Unit
            }
        }
    }
}
