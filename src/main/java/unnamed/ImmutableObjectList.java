/*
 * Immutable list backed by an Object array whose first count slots hold the elements, while the
 * array itself may be longer. The internalArray methods expose the range from 0 to count to the
 * ImmutableList base.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableList {

    /**
     * The shared empty instance has a zero-length array and a count of 0.
     */
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);

    public final transient Object[] elements;

    public final transient int count;

    public ImmutableObjectList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        // With a count of 3, index 3 fails here even if the array has more slots; a null slot
        // inside the range fails in the next check.
        Preconditions2.checkElementIndex(i, this.count);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.count;
        // Copies exactly count elements to the start of the target, which must hold at least that
        // many.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
