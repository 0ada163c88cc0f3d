/*
 * Presents a sorted source collection as a set holding only the elements that the inherited
 * predicate accepts. The source and predicate come from the base class, and every method here
 * casts the source to SortedSet. first and last search the source for the first and last accepted
 * element. The range views wrap the matching source range in a new instance with the same
 * predicate.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return ((SortedSet) this.source).comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        Iterator it = this.source.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.predicate.apply(next)) {
                return next;
            }
        }
        // Reached only when no source element passes the predicate.
        Log2.throwNoSuchElement();
        return null;
    }

    @Override // java.util.SortedSet
    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.source;
        while (true) {
            Object obj = (Object) sortedSet.last();
            if (this.predicate.apply(obj)) {
                return obj;
            }
            // headSet excludes its bound, so each pass drops the rejected maximum. For source
            // {1,2,3} with only 1 accepted: 3 fails, giving {1,2}; 2 fails, giving {1}; 1 is
            // returned. If nothing passes, the set becomes empty and SortedSet.last throws
            // NoSuchElementException.
            sortedSet = sortedSet.headSet(obj);
        }
    }

    @Override // java.util.SortedSet
    public final SortedSet subSet(Object obj, Object obj2) {
        // Range bounds follow the source's rules, and the same predicate applies inside the range.
        return new FilteredSortedSet(((SortedSet) this.source).subSet(obj, obj2), this.predicate);
    }

    @Override // java.util.SortedSet
    public final SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.source).headSet(obj), this.predicate);
    }

    @Override // java.util.SortedSet
    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.source).tailSet(obj), this.predicate);
    }

    public FilteredSortedSet(Collection collection, Predicate2 predicate) {
        super(collection, predicate);
    }
}
