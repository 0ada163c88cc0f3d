/*
 * Presents the keys of a map from keys to value collections as a set view, delegating lookups,
 * equality, hashing and size to the backing map. Removing a key clears its collection and
 * subtracts that collection's size from the owner's totalSize, so the owner's element count stays
 * in step. clear removes keys one at a time through the view's own iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySet extends AbstractKeySetView {
    public final GroupedMap owner;
    public final Map map;

    public MultimapKeySet(GroupedMap owner, Map map) {
        this.owner = owner;
        // Throws NullPointerException on a null map before storing it.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        Iterator it = iterator();
        while (true) {
            ViewIterator viewIterator = (ViewIterator) it;
            if (!viewIterator.hasNext()) {
                return;
            }
            viewIterator.next();
            viewIterator.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ViewIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        int removed = 0;
        if (collection != null) {
            removed = collection.size();
            collection.clear();
            this.owner.totalSize -= removed;
        }
        // Returns false for an absent key, and also for a key whose collection was already empty,
        // even though that key was removed from the map.
        return removed > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
