/*
 * Immutable list backed by an array whose first size slots hold the elements. internalArray
 * exposes that array directly, and the elements always start at index 0.
 */
package app.games;

import com.google.android.gms.internal.measurement.y3_2;

public final class ImmutableObjectList extends ImmutableList {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);
    public final transient Object[] items;
    public final transient int size;

    public ImmutableObjectList(Object[] objArr, int i) {
        this.items = objArr;
        this.size = i;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dest) {
        Object[] objArr = this.items;
        int i = this.size;
        // Copies the elements into dest starting at offset and returns the next free slot: offset
        // 3 with size 2 fills dest[3] and dest[4] and returns 5.
        System.arraycopy(objArr, 0, dest, offset, i);
        return offset + i;
    }

    @Override
    public final Object[] internalArray() {
        return this.items;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalLength() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        y3_2.s(index, this.size);
        return this.items[index];
    }

    @Override
    public final int size() {
        return this.size;
    }
}
