/*
 * Presents a live Set view of the source elements that the predicate accepts. Nothing is copied,
 * so every query walks or consults source, and every change writes through to it. Adds must pass
 * the predicate, or Preconditions.failCheck is called. Removals and clear touch only accepted
 * elements and leave rejected ones in source. Equality and hashing go to SystemUtils set helpers,
 * and iteration wraps source's iterator in a FilteredIterator that skips rejected elements.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Collection source;

    public final Predicate2 predicate;

    public FilteredSet(Collection source, Predicate2 predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object element) {
        // A rejected element never reaches source; failCheck is called instead.
        if (predicate.apply(element)) {
            return source.add(element);
        }
        Preconditions.failCheck();
        return false;
    }

    @Override
    public final boolean addAll(Collection elements) {
        // Every element is checked before any is added, so one rejected element leaves source
        // unchanged.
        for (Object element : elements) {
            if (predicate.apply(element)) {
                continue;
            }
            Preconditions.failCheck();
            return false;
        }
        return source.addAll(elements);
    }

    @Override
    public final void clear() {
        if (source instanceof RandomAccess && source instanceof List) {
            // compact the elements that do not match to the front, then drop the tail
            List list = (List) source;
            // kept counts the survivors written so far. For example, in [a, B, c] where only B
            // matches, a stays at 0, c is copied to index 1, kept ends at 2, and the tail from
            // index 2 is cleared.
            int kept = 0;
            for (int index = 0; index < list.size(); index++) {
                Object element = list.get(index);
                if (!predicate.apply(element)) {
                    // Until the first match is seen, each survivor is already in place, so no
                    // write is needed.
                    if (index > kept) {
                        try {
                            list.set(kept, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException e) {
                            // If the list refuses set, slowRemoveMatching finishes the removal
                            // from the current kept and index positions.
                            CollectionUtils.slowRemoveMatching(list, predicate, kept, index);
                            return;
                        }
                    }
                    kept++;
                }
            }
            list.subList(kept, list.size()).clear();
            return;
        }
        // Other collections remove matches one at a time through the iterator.
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                iterator.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object o) {
        boolean present = false;
        // A source that rejects the argument's type, or a null argument, is treated as not
        // containing it.
        try {
            present = source.contains(o);
        } catch (ClassCastException | NullPointerException e) {
        }
        if (present) {
            // An element found in source still counts only if the predicate accepts it.
            return predicate.apply(o);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object o : collection) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        return SystemUtils.setEquals(this, o);
    }

    @Override
    public final int hashCode() {
        return SystemUtils.setHashCode(this);
    }

    @Override
    public final boolean isEmpty() {
        // Stops at the first accepted element, so a non-empty view needs no full scan.
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(source.iterator(), predicate);
    }

    @Override
    public final boolean remove(Object o) {
        // Checking contains first means elements the predicate rejects are never removed from
        // source.
        return contains(o) && source.remove(o);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator iterator = source.iterator();
        boolean result = false;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Only accepted elements are candidates, so rejected ones stay in source whatever the
            // argument holds.
            if (predicate.apply(next) && collection.contains(next)) {
                iterator.remove();
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Iterator iterator = source.iterator();
        boolean result = false;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // As in removeAll, rejected elements are kept even when the argument does not contain
            // them.
            if (predicate.apply(next) && !collection.contains(next)) {
                iterator.remove();
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int size() {
        // The count is recomputed on each call, costing a full pass over source.
        int size = 0;
        for (Object o : source) {
            if (predicate.apply(o)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public final Object[] toArray() {
        // creating an ArrayList so filter happens once
        FilteredIterator iterator = (FilteredIterator) iterator();
        ArrayList list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list.toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // creating an ArrayList so filter happens once
        FilteredIterator iterator = (FilteredIterator) iterator();
        ArrayList list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list.toArray(array);
    }
}
