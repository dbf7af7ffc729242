/*
 * Implements a family of suspend functions selected by caseIndex. Each case casts receiver and
 * argument to the types it needs, and arg is the call's input. The cases run task lists, forward a
 * held value, handle store messages, drain a counted number of queue elements into a handler,
 * persist a session id string, send lifecycle messages to a service, reapply settings, register a
 * measurement URI and relay flow collection. If caseIndex and the argument types do not match, a
 * cast throws ClassCastException.
 */
package app.sessions

import android.net.Uri
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import app.adservices.MeasurementClient
import app.channels.BufferedQueue
import app.channels.Producer
import app.channels.QueueConstants
import app.channels.QueueSegment
import app.coroutines.CoroutineSupport
import app.coroutines.Scope
import app.counters.Counter
import app.dispatch.TaskDispatcher
import app.flows.ChannelFlowSource
import app.flows.Collector
import app.flows.FlowOps
import app.flows.StateSink
import app.flows.ValueFlow
import app.prefs.EditAction
import app.prefs.PreferenceMap
import app.repository.MessageComparator
import app.repository.RepositoryCompanion
import app.repository.SessionRepository
import app.settings.SettingsStore
import app.subscribers.SubscriberRegistry
import app.tasks.ListTasks
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SessionSuspendLambda(
    private val receiver: Any?,
    private val argument: Any?,
    private val caseIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, so it suits only cases that never read it: 0, 2, 3, 6, 9, 10 and the
     * default.
     */
    constructor(argument: Any?, caseIndex: Int) : this(null, argument, caseIndex)

    /**
     * Fixes caseIndex to 1, which calls function with holder's value.
     */
    constructor(function: suspend (Any?) -> Any?, holder: ValueHolder) : this(function, holder, 1)

    /**
     * Case 1 returns the forwarded function's result; the other cases return Unit when they finish
     * normally.
     */
    override suspend operator fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                ListTasks.runAll(argument as List<*>, arg as StoreScope)
                Unit
            }
            1 -> {
                (receiver as suspend (Any?) -> Any?).invoke((argument as ValueHolder).value)
            }
            2 -> {
                PreferencesStore.handleMessage(argument as PreferencesStore, arg as StoreMessage)
                Unit
            }
            3 -> {
                val dispatcher = argument as TaskDispatcher
                // remaining is the shared count of elements still to consume, and the drain loop
                // ends when a decrement brings it to zero.
                val remaining = (dispatcher.counter as Counter).count as AtomicInteger
                // The count must be positive at entry, because decrementAndGet would otherwise go
                // negative and never reach zero.
                if (remaining.get() <= 0) {
                    com.unity3d.ads.adplayer.b_2.m("Check failed.")
                    return null
                }
                while (true) {
                    // Runs on every round, so cancelling the dispatcher's scope stops the drain
                    // between elements.
                    CoroutineSupport.ensureActive((dispatcher.scope as Scope).coroutineContext)
                    val consumer = dispatcher.handler as SessionSuspendLambda
                    val queue = dispatcher.queue as BufferedQueue
                    val receivers = BufferedQueue.receiversUpdater
                    val heads = BufferedQueue.receiveSegmentUpdater
                    // Starts from the queue's current receive segment, which is replaced below
                    // when a claimed position lies in another segment.
                    var segment = heads.get(queue) as QueueSegment
                    var element: Any?
                    // Takes the next queued element, suspending while none is available.
                    while (true) {
                        if (queue.isClosedForReceive()) {
                            throw queue.closeCause()
                        }
                        // Claims the next receive position by incrementing the shared receivers
                        // counter.
                        val position = receivers.getAndIncrement(queue)
                        val segmentSize = QueueConstants.SEGMENT_SIZE
                        // For example, with a segment size of 32, position 70 maps to segment 2,
                        // slot 6.
                        val segmentId = position / segmentSize
                        val slot = (position % segmentSize).toInt()
                        if (segment.id != segmentId) {
                            // If no segment is found, this position is given up and the loop
                            // claims a fresh one.
                            segment = queue.findSegment(segmentId, segment) ?: continue
                        }
                        // Tries the cell without a waiter; the result is either an element or one
                        // of the QueueConstants markers.
                        val state = queue.updateCell(segment, slot, position, null)
                        if (state === QueueConstants.SUSPEND) {
                            com.unity3d.ads.adplayer.b_2.m("unexpected")
                            return null
                        }
                        // FAILED means this cell yields nothing. The segment is cleaned only if
                        // senders have already passed this position, and then another position is
                        // claimed.
                        if (state === QueueConstants.FAILED) {
                            if (position < queue.sendersCount()) {
                                segment.clean()
                            }
                            continue
                        }
                        // No element is there yet, so the coroutine suspends with a cancellable
                        // task as the cell's waiter.
                        if (state === QueueConstants.SUSPEND_NO_WAITER) {
                            val waitSegment = segment
                            element = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                                val task = CoroutineSupport.cancellableFor(continuation.intercepted())
                                try {
                                    // Retries the same cell with the task attached; SUSPEND means
                                    // the task is now parked in that cell.
                                    var cellState = queue.updateCell(waitSegment, slot, position, task)
                                    if (cellState === QueueConstants.SUSPEND) {
                                        task.attachToSegment(waitSegment, slot)
                                    } else {
                                        var resumeWithValue = true
                                        // On FAILED the original cell is abandoned, and new
                                        // positions are claimed as in the outer loop, this time
                                        // passing the task each time.
                                        if (cellState === QueueConstants.FAILED) {
                                            if (position < queue.sendersCount()) {
                                                waitSegment.clean()
                                            }
                                            var retrySegment = heads.get(queue) as QueueSegment
                                            while (true) {
                                                if (queue.isClosedForReceive()) {
                                                    // A closed queue resumes the waiter with the close
                                                    // cause instead of a value.
                                                    task.resumeWith(Result.failure(queue.closeCause()))
                                                    resumeWithValue = false
                                                    break
                                                }
                                                val retryPosition = receivers.getAndIncrement(queue)
                                                val retrySize = QueueConstants.SEGMENT_SIZE
                                                val retryId = retryPosition / retrySize
                                                val retrySlot = (retryPosition % retrySize).toInt()
                                                val found = if (retrySegment.id != retryId) {
                                                    queue.findSegment(retryId, retrySegment) ?: continue
                                                } else {
                                                    retrySegment
                                                }
                                                cellState = queue.updateCell(found, retrySlot, retryPosition, task)
                                                if (cellState === QueueConstants.SUSPEND) {
                                                    task.attachToSegment(found, retrySlot)
                                                    resumeWithValue = false
                                                    break
                                                }
                                                // Any other state is the element itself; it is
                                                // cleaned from the segment and delivered after the
                                                // loop.
                                                if (cellState !== QueueConstants.FAILED) {
                                                    if (cellState === QueueConstants.SUSPEND_NO_WAITER) {
                                                        // A task was passed, so SUSPEND_NO_WAITER is treated
                                                        // as an impossible state here.
                                                        throw IllegalStateException("unexpected")
                                                    }
                                                    found.clean()
                                                    break
                                                }
                                                if (retryPosition < queue.sendersCount()) {
                                                    found.clean()
                                                }
                                                retrySegment = found
                                            }
                                        } else {
                                            // The original cell produced an element, so its
                                            // segment is cleaned and the value is delivered below.
                                            waitSegment.clean()
                                        }
                                        if (resumeWithValue) {
                                            task.resumeValue(null, cellState)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // If registration throws, the task is released before the
                                    // error propagates.
                                    task.releaseClaimed()
                                    throw e
                                }
                                // The block returns getResult's value: a value resumes the
                                // coroutine at once, while COROUTINE_SUSPENDED suspends it until
                                // the task is resumed.
                                task.getResult()
                            }
                        } else {
                            segment.clean()
                            element = state
                        }
                        break
                    }
                    // Each element goes to the dispatcher's handler before the count is
                    // decremented.
                    consumer(element)
                    // The call that takes the last counted element ends here; with remaining at 3,
                    // the third decrement gives 0.
                    if (remaining.decrementAndGet() == 0) {
                        return Unit
                    }
                }
            }
            4 -> {
                try {
                    // Resolves the repository's data store through its property delegate before
                    // writing.
                    val store = SessionRepository.dataStoreDelegate.getValue(
                        (receiver as SessionRepository).context,
                        RepositoryCompanion.properties[0]
                    )
                    // Writes the argument string through an EditAction; only an IOException is
                    // caught and logged, and other failures propagate.
                    store.updateData(
                        EditAction(
                            androidx.lifecycle.o_2(
                                argument as String,
                                null,
                                2
                            ),
                            null,
                            1
                        )
                    )
                } catch (e: IOException) {
                    Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                }
                Unit
            }
            5 -> {
                val pending = argument as ArrayList<*>
                val dispatcher = receiver as TaskDispatcher
                val subscribers = SubscriberRegistry.getSubscribers() as Map<*, *>
                if (subscribers.isEmpty()) {
                    Log.d(
                        "SessionLifecycleClient",
                        "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent.",
                    )
                } else {
                    // Events are sent only if at least one subscriber has automatic data
                    // collection enabled.
                    val isSubscribed = subscribers.values.any {
                        (it as CrashlyticsAppQualitySessionsSubscriber).a.isAutomaticDataCollectionEnabled()
                    }
                    if (isSubscribed) {
                        // Builds up to two messages from pending with the arguments 2 and 1, drops
                        // any nulls and orders the rest with MessageComparator.
                        val messages = mutableListOf(
                            TaskDispatcher.buildMessage(dispatcher, pending, 2),
                            TaskDispatcher.buildMessage(dispatcher, pending, 1)
                        ).filterNotNull().sortedWith(MessageComparator())
                        messages.forEach { msg ->
                            if (dispatcher.handler as Messenger? != null) {
                                try {
                                    Log.d(
                                        "SessionLifecycleClient",
                                        "Sending lifecycle ${msg.what} to service"
                                    )
                                    (dispatcher.handler as Messenger?)?.send(msg)
                                } catch (e: RemoteException) {
                                    Log.w(
                                        "SessionLifecycleClient",
                                        "Unable to deliver message: ${msg.what}",
                                        e
                                    )
                                    // A failed send falls back to queueMessage, the same path used
                                    // when no Messenger is bound.
                                    dispatcher.queueMessage(msg)
                                }
                            } else {
                                dispatcher.queueMessage(msg)
                            }
                        }
                    } else {
                        Log.d(
                            "SessionLifecycleClient",
                            "Data Collection is disabled for all subscribers. Skipping this Event",
                        )
                    }
                }
                Unit
            }
            6 -> {
                val settings = argument as SettingsStore
                val current: ValueFlow = settings.dataStore.data
                // Takes the current preferences from the settings data flow through
                // FlowOps.firstValue.
                val prefs =
                    FlowOps.firstValue(current) as PreferenceMap
                // toMutableMap copies the entries into a new map, so applyPreferences receives a
                // separate copy rather than the snapshot it was read from.
                val mutablePrefs = PreferenceMap(prefs.asMap().toMutableMap(), true)
                SettingsStore.applyPreferences(settings, mutablePrefs)
                Unit
            }
            7 -> {
                (receiver as MeasurementClient).api.registerUri(argument as Uri)
                Unit
            }
            8 -> {
                (receiver as ValueFlow).collect(argument as StateSink)
                Unit
            }
            9 -> {
                (argument as ChannelFlowSource).produceInto(arg as Producer)
                Unit
            }
            10 -> {
                (argument as ChannelFlowSource).collectInto(arg as Collector)
                Unit
            }
            else -> {
                (argument as Collector).emit(arg)
                Unit
            }
        }
    }
}
