/*
 * Bidirectional iterator over a zj8 list whose bounds are fixed when it is built. The cursor moves
 * between 0 and the size read once from the list, elements are read through elementAt, and add and
 * set both throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

/** A list iterator over a fixed-size list that does not support {@link #add} or {@link #set}. */
public final class FixedSizeListIterator extends BaseIterator implements ListIterator {
    public final zj8 list;
    /**
     * Captured once in the constructor, so later changes to the list's length do not move the end
     * bound.
     */
    public final int size;
    public int cursor;

    public FixedSizeListIterator(zj8 list, int index) {
        super(3);
        int size1 = list.size();
        xx4.s(index, size1);
        this.size = size1;
        this.cursor = index;
        this.list = list;
    }

    /** Returns the element at the specified position. */
    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void add(Object paramObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Post-increment: from cursor 2 this returns element 2 and leaves the cursor at 3, so
            // nextIndex then reports 3.
            return this.elementAt(cursor++);
        } else {
            // If Log2.noSuchElement returns normally, the caller receives null.
            Log2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Pre-decrement: from cursor 3 this returns element 2 and leaves the cursor at 2,
            // matching the previousIndex value of 3 - 1.
            return this.elementAt(--cursor);
        } else {
            Log2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    /**
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void set(Object paramObject) {
        throw new UnsupportedOperationException();
    }
}
