/*
 * Read-only set of map entries backed by an ArrayBackedMap and an entry array with a fixed size.
 * Iteration and array copying both go through the list view that createAsList builds over this
 * set.
 */
package unnamed;

import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    public final transient ArrayBackedMap map;
    public final transient int size;

    public ImmutableEntrySet(ArrayBackedMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] destination) {
        return asImmutableList().copyIntoArray(offset, destination);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            object = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for its
            // key, so entries holding null never count as contained.
            if (object != null && object.equals(this.map.get(key)))
                return true;
        }
        return false;
    }

    @Override
    public final ImmutableArrayList2 createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyIterator iterator() {
        return asImmutableList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
