/*
 * Weak reference to a Throwable that can act as a hash map key. Equality and hashing follow the
 * referent's identity rather than its equals, so distinct throwables that compare equal stay
 * separate entries.
 */
package app.games;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
    public final int identityHash;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        IdentityWeakReference identityWeakReference = (IdentityWeakReference) obj;
        // Two different reference objects match only when both point to the same object; an
        // identical hash with different referents is not enough.
        return this.identityHash == identityWeakReference.identityHash && get() == identityWeakReference.get();
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }

    public IdentityWeakReference(Throwable th, ReferenceQueue referenceQueue) {
        super(th, referenceQueue);
        // The hash is captured while the referent is alive, so it stays stable after clearing and
        // a polled reference can still find and remove its own map entry.
        this.identityHash = System.identityHashCode(th);
    }
}
