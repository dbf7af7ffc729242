/*
 * Records suppressed throwables without changing them. A concurrent map links each primary
 * throwable, held weakly by identity, to the list of throwables suppressed under it. Entries
 * disappear once their primary throwable is collected, because the stored keys are registered with
 * the reference queue that q drains on every call.
 */
package app.games;

import com.google.android.gms.internal.measurement.a4_2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ReferenceSuppressionStrategy extends a4_2 {
    public final support.CommitRequest suppressedByThrowable = new support.CommitRequest(24);

    public ReferenceSuppressionStrategy() {
        super(0);
    }

    @Override
    public final void q(Throwable th, Throwable th2) {
        // Self suppression is rejected before any map work, so the map is left unchanged.
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        List<Throwable> list;
        support.CommitRequest commitRequest = this.suppressedByThrowable;
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) commitRequest.map;
        ReferenceQueue referenceQueue = (ReferenceQueue) commitRequest.queue;
        // Drop entries whose throwables have been collected.
        for (Reference poll = referenceQueue.poll(); poll != null; poll = referenceQueue.poll()) {
            concurrentHashMap.remove(poll);
        }
        // This lookup key is built without a queue, so it is never enqueued when the throwable
        // dies; only the stored key below is registered.
        IdentityWeakReference identityWeakReference = new IdentityWeakReference(th, null);
        List list2 = (List) concurrentHashMap.get(identityWeakReference);
        if (list2 == null) {
            list2 = new Vector(2);
            // If another thread stored a list first, putIfAbsent returns that list and it is used
            // instead, so both threads add to the same Vector, whose methods are synchronized.
            list = (List) concurrentHashMap.putIfAbsent(new IdentityWeakReference(th, referenceQueue), list2);
            if (list == null) {
                list = list2;
            }
        } else {
            list = list2;
        }
        list.add(th2);
    }
}
