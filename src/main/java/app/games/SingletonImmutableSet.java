/*
 * Immutable one-element set whose hash equals its element's hash, computed lazily and cached in
 * cachedHash.
 */
package app.games;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSetBase {
    public final transient Object value;
    public transient int cachedHash;

    public SingletonImmutableSet(Object obj) {
        // Rejects a null element with NullPointerException; the two-argument constructor skips
        // this check and takes a precomputed hash.
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final int copyInto(int offset, Object[] dest) {
        dest[offset] = this.value;
        // Returns the next free index, one past offset.
        return offset + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.value.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Zero means the hash has not been computed yet, so an element whose hash is 0 is rehashed
        // on every call and isHashCached stays false.
        int i = this.cachedHash;
        if (i != 0) {
            return i;
        }
        int hashCode = this.value.hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public final boolean isHashCached() {
        return this.cachedHash != 0;
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.value);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = this.value.toString();
        // The capacity is the text length plus two for the brackets: an element printing as abc
        // gives [abc].
        StringBuilder sb = new StringBuilder(String.valueOf(obj).length() + 2);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        return sb.toString();
    }

    public SingletonImmutableSet(Object obj, int i) {
        this.value = obj;
        this.cachedHash = i;
    }
}
