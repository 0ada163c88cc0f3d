/*
 * Immutable list view over a shared array; the constructor keeps the array reference, so the array
 * must hold at least offset + 2 * length - 1 entries.
 */
package unnamed;

import java.util.Objects;

// exposes every second element of the backing array, starting at the offset
public final class StridedImmutableList extends BaseImmutableList {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    public StridedImmutableList(final Object[] array, final int offset, final int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(final int index) {
        UtilityFunctions.checkIndex(index, this.length);
        // With offset 1, index 2 reads array[5]; a null slot throws NullPointerException.
        return Objects.requireNonNull(this.array[index * 2 + this.offset]);
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.length;
    }
}
