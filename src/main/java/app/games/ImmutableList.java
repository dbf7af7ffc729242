/*
 * Read-only random-access List built on size() and get(int) from subclasses. The index-based add,
 * addAll, remove and set all throw UnsupportedOperationException, and lookups scan with equals.
 * equals and hashCode follow the java.util.List contract, so instances compare with any List.
 * Sublists are this list, the shared empty list or a SubListImpl view, and every empty list shares
 * one iterator.
 */
package app.games;

import com.google.android.gms.internal.measurement.y3_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Built once in the static block over ImmutableObjectList.EMPTY, and every empty list hands
     * out this same instance.
     */
    public static final ListIteratorImpl EMPTY_ITERATOR;

    @Override
    public final void add(int i, Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Copies elements into objArr starting at offset i and returns the next free slot; for size 3
     * and i of 2, it fills slots 2 to 4 and returns 5.
     */
    @Override
    public int copyIntoArray(int i, Object[] objArr) {
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i + i2] = get(i2);
        }
        return i + size;
    }

    /**
     * Goes through indexOf, so contains(null) is false.
     */
    @Override
    public final boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final boolean equals(Object object) {
        Object t1;
        Object t2;
        boolean z;
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List list = (List)object;
        int size = size();
        if (size == list.size()) {
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    t1 = get(i);
                    t2 = list.get(i);
                    // A pair matches when both are the same reference or t1.equals(t2), so a null
                    // t1 matches only a null t2.
                    z = (t1 == t2 || (t1 != null && t1.equals(t2)));
                    if (!z)
                        return false;
                }
                return true;
            }
            else {
                int count = size();
                Iterator it = list.iterator();
                for (int i = 0; i < count; i++) {
                    boolean hasNext = it.hasNext();

                    if (!hasNext)
                        return false;

                    t1 = get(i);
                    t2 = it.next();
                    boolean equal = (t1 == t2 || (t1 != null && t1.equals(t2)));
                    if (!equal)
                        return false;
                }
                // If the other list's iterator still has elements left, the lists are unequal even
                // though size() agreed.
                return !(it.hasNext());
            }
        }
        return false;
    }

    public ImmutableList subsequence(int start, int end) {
        y3_2.t(start, end, size());
        // For size 5, (1, 4) gives length 3 and a SubListImpl from index 1, (0, 5) returns this
        // list, and (2, 2) returns the shared empty list.
        int i = end - start;
        if (i == size()) {
            return this;
        }
        else if (i == 0) {
            return ImmutableObjectList.EMPTY;
        }
        else {
            return new SubListImpl(this, start, i);
        }
    }

    @Override
    public final int hashCode() {
        int size = size();
        // Same formula as java.util.List: start at 1, then multiply by 31 and add each element's
        // hash, letting int overflow wrap. Element hashes 2 and 3 give 33, then 1026.
        int hash = 1 ;

        for (int index = 0; index < size; index++) {
            hash = hash * 31;
            Object element = get(index);
            hash = ~~(hash + element.hashCode());
        }
        return hash;
    }

    @Override
    public final int indexOf(Object object) {
        // A null argument returns -1 without scanning, and equals is called on the argument, not
        // on the elements.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size ; i++) {
            boolean matches = object.equals(get(i));
            if (matches) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() -1; i >= 0 ; i--) {
            boolean matches = object.equals(get(i));
            if (matches) {        
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int i) {
        int size = size();
        // The index may equal size, which puts the cursor after the last element; size 3 accepts 0
        // to 3.
        if (i >= 0 && i <= size) {
            return isEmpty() ? EMPTY_ITERATOR : new ListIteratorImpl(this, i);
        }
        com.unity3d.ads.adplayer.b_2.o(y3_2.y("index", i, size));
        return null;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List subList(int i, int j) {
        return subsequence(i,j);
    }

    static {
        // ImmutableObjectList.EMPTY must exist before the shared empty iterator is built over it.
        EMPTY_ITERATOR = new ListIteratorImpl(ImmutableObjectList.EMPTY, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }
}
