/*
 * Immutable list view over the first length slots of an Object array, which it exposes directly so
 * callers can copy from it or index into it without going through a wrapper.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableArrayList2 {
    /**
     * Shared empty instance: with length 0, copyInto copies nothing and get rejects every index.
     */
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ArrayBackedList(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public int copyInto(int i, Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i2 = this.length;
        // Copies exactly length elements into objArr starting at i and returns the next free slot,
        // so i=3 with length 4 returns 7.
        System.arraycopy(objArr2, 0, objArr, i, i2);
        return i + i2;
    }

    @Override
    public Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int internalArrayEnd() {
        return this.length;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int size() {
        return this.length;
    }
}
