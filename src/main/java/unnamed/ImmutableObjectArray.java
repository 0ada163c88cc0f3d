/*
 * Immutable indexed list over the first count slots of an object array, always starting at index
 * 0. get checks the index against count and refuses null slots. copyInto and size use the same
 * count.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableIndexedList {

    public static final ImmutableObjectArray EMPTY;
    /**
     * May be longer than count. Slots from count onward are never read by get, copyInto or size.
     */
    public final transient Object[] elements;
    public final transient int count;

    public ImmutableObjectArray(final Object[] elements, final int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final int backingArrayStart() {
        return 0;
    }

    @Override
    public final Object get(final int n) {
        UtilityFunctions.checkIndex(n, this.count);
        final Object o = this.elements[n];
        // A null stored within range throws NullPointerException instead of being returned.
        Objects.requireNonNull(o);
        return o;
    }

    @Override
    public final int backingArrayEnd() {
        return this.count;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyInto(final Object[] array) {
        // The destination must hold at least count slots from index 0. The return value is the
        // number of elements copied.
        System.arraycopy(this.elements, 0, array, 0, this.count);
        return this.count;
    }

    @Override
    public final int size() {
        return this.count;
    }

    static {
        // Shared zero-length instance, whose get fails for any index.
        EMPTY = new ImmutableObjectArray(new Object[0], 0);
    }
}
