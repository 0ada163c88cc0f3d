/*
 * Presents a multimap's key-to-collection storage as a plain Map whose values are list views bound
 * to the owner and key. Lookups and size go straight to the delegate map, while calls that drop
 * values also touch the owner: remove adjusts owner.e, and clear calls owner.b() or removes
 * entries one by one. The entry-set and values views are built once and cached here; the key set
 * is cached on the owner.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;

public class MultimapAsMap extends AbstractMap {
    public transient EntrySetView entrySetView;
    public transient ValuesView valuesView;
    public final zo3 owner;
    public final transient Map delegate;

    public MultimapAsMap(zo3 multimap, Map map) {
        super();
        owner = multimap;
        this.delegate = map;
    }

    /**
     * Wraps a raw entry so its value becomes a list view; RandomAccess lists get the RandomAccess
     * variant, so indexed access keeps that marker.
     */
    public final KeyValuePair wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        List list = (List) ((Collection) entry.getValue());
        return new KeyValuePair(key, list instanceof RandomAccess ? new RandomAccessValueListView(owner, key, list, null) : new ValueListView(owner, key, list, null));
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        zo3 multimap = owner;
        Map map = multimap.d;
        // When the delegate is the owner's own map d, the owner's b() clears everything at once;
        // otherwise each entry is removed through EntryIterator.
        if (delegate == map) {
            multimap.b();
        } else {
            EntryIterator iterator = new EntryIterator(this);
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        Map map = delegate;
        map.getClass();
        // Some maps throw ClassCastException or NullPointerException for foreign or null keys;
        // those cases are reported as absent.
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override // java.util.Map, java.util.AbstractMap
    public final Set entrySet() {
        EntrySetView entries = this.entrySetView;
        if (entries == null) {
            entries = new EntrySetView(this);
            this.entrySetView = entries;
        }
        return entries;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object other) {
        // Equality, hash code and text all follow the delegate, so this view equals any map
        // holding the same keys and collections.
        return this == other || delegate.equals(other);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        Object value;
        Map map = delegate;
        map.getClass();
        try {
            value = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            value = null;
        }
        Collection collection = (Collection) value;
        ValueListView result = null;
        // A missing key returns null, not an empty view.
        if (collection != null) {
            List list = (List) collection;
            result = list instanceof RandomAccess ? new RandomAccessValueListView(owner, key, list, null) : new ValueListView(owner, key, list, null);
        }
        return result;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        return delegate.hashCode();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set keySet() {
        zo3 multimap = owner;
        KeySetView keySet = multimap.a;
        if (keySet == null) {
            Map map = multimap.d;
            // NavigableMap is tested first because it is also a SortedMap, so the richest matching
            // view type is chosen.
            if (map instanceof NavigableMap) {
                keySet = new NavigableKeySetView(multimap, (NavigableMap) map);
            } else if (map instanceof SortedMap) {
                keySet = new SortedKeySetView(multimap, (SortedMap) map);
            } else {
                keySet = new KeySetView(multimap, map);
            }
            multimap.a = keySet;
        }
        return keySet;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        // The removed values are copied into a list from owner.f, owner.e drops by their count,
        // and the original collection is cleared. Existing views over that key then see it empty,
        // while the caller gets the copy: a key with 3 values lowers owner.e by 3 and returns a
        // 3-element list. An absent key returns null.
        Collection collection = (Collection) delegate.remove(key);
        if (collection == null) {
            return null;
        }
        zo3 multimap = owner;
        Collection removed = (List) multimap.f.get();
        removed.addAll(collection);
        int size = collection.size();
        multimap.e -= size;
        collection.clear();
        return removed;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return delegate.size();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final String toString() {
        return delegate.toString();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        ValuesView values = this.valuesView;
        if (values == null) {
            values = new ValuesView(this);
            this.valuesView = values;
        }
        return values;
    }
}
