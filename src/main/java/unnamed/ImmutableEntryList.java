/*
 * Read-only list view over an ArrayTable that presents each pair of adjacent key and value slots
 * as an immutable map entry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableCollection {

    public final ArrayTable table;

    public ImmutableEntryList(ArrayTable table) {
        super();
        this.table = table;
    }


    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int size() {
        return this.table.size;
    }

    @Override
    public final Object get(int index) {
        ArrayTable table = this.table;
        // The index is checked against the entry count, not the array length, because the array
        // holds two slots per entry.
        UtilityFunctions.checkIndex(index, table.size);

        // keys and values are stored alternately in one array
        int columnIndex = index * 2;
        // For example, index 3 reads the key from slot 6 and the value from slot 7; a null in
        // either slot throws NullPointerException.
        Object object1 = table.entries[columnIndex];
        Objects.requireNonNull(object1);

        columnIndex = columnIndex + 1;
        Object object2 = table.entries[columnIndex];
        Objects.requireNonNull(object2);
        return new AbstractMap.SimpleImmutableEntry<>(object1, object2);
    }
}
