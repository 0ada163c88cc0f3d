/*
 * Presents part of an object array as a read-only list of length elements; the constructor keeps
 * the array reference, and get reads through to it.
 */
package unnamed;

import java.util.Objects;

public final class ArraySliceList extends ImmutableListBase {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    public ArraySliceList(Object[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length before it is mapped; e.g. with offset 1, index 2
        // reads array slot 2 + 2 + 1 = 5.
        IndexChecks.checkElementIndex(index, this.length);
        // every second array slot, starting at the offset
        index = index + index + this.offset;
        Object element = this.array[index];
        // A null slot throws instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
