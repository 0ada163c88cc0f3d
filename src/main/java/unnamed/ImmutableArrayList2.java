/*
 * Read-only, random-access List base whose subclasses supply size and get, and every query,
 * equality, hash and iteration here is built on those two. Mutators throw
 * UnsupportedOperationException. Static factories copy or wrap arrays into ArrayBackedList and
 * return the shared EMPTY instance for zero length. subList returns a SubListView over this list
 * unless the range is the whole list or empty. copyOf reuses an existing immutable list as is, but
 * copies one that reports itself a partial view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableArrayList2 extends BaseImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator handed out for every empty list, so empty lists allocate none.
     */
    public static final IndexListIterator emptyListIterator;

    static {
        emptyListIterator = new IndexListIterator(ArrayBackedList.EMPTY, 0);
    }

    public final ImmutableArrayList2 asImmutableList() {
        return this;
    }

    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the elements into dst starting at offset and returns the next free slot; e.g. size 3
     * at offset 2 fills dst[2..4] and returns 5, so dst must have room.
     */
    public int copyInto(int offset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    public final boolean contains(Object target) {
        return indexOf(target) >= 0;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List<?> that = (List) object;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        // Sizes already match, so a random-access list can be compared index by index without an
        // iterator.
        if (that instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!EqualityUtils.equal(get(i), that.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator<?> otherIterator = that.iterator();
        for (Object element : this) {
            if (!(otherIterator.hasNext() && EqualityUtils.equal(element, otherIterator.next()))) {
                return false;
            }
        }
        // True only if the other iterator is also exhausted.
        return !otherIterator.hasNext();
    }

    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < size(); ++i) {
            // Same 31-based fold as List.hashCode; get(i) is dereferenced, so a null element would
            // throw here.
            hash = 31 * hash + get(i).hashCode();
            hash = ~~hash;
        }
        return hash;
    }

    public final int indexOf(Object object) {
        // A null target is not searched for and is reported as absent.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; ++i) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; --i) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public ListIterator listIterator() {
        return listIterator(0);
    }

    public final IndexListIterator listIterator(int index) {
        IndexChecks.checkPositionIndex(index, size());
        // The bounds check runs before the empty shortcut returns the shared iterator.
        if (isEmpty()) {
            return emptyListIterator;
        }
        return new IndexListIterator(this, index);
    }

    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    public ImmutableArrayList2 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // The whole range returns this list itself; e.g. size 4 with subList(0, 4) allocates
        // nothing.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubListView(this, fromIndex, length);
    }

    public static ArrayBackedList ofArray(int n, Object b[]) {
        if (n == 0) {
            return ArrayBackedList.EMPTY;
        } else {
            return new ArrayBackedList(b, n);
        }
    }

    public static ImmutableArrayList2 copyOf(Collection collection) {
        if (collection instanceof BaseImmutableCollection) {
            ImmutableArrayList2 list = ((BaseImmutableCollection) collection).asImmutableList();
            // A partial view is copied into a fresh array, so the result holds its own array
            // rather than the view.
            if (list.isPartialView()) {
                Object[] referenceArr = list.toArray(BaseImmutableCollection.EMPTY_ARRAY);
                list = ImmutableArrayList2.ofArray(referenceArr.length, referenceArr);
            }
            return list;
        }
        Object[] referenceArr2 = collection.toArray();
        ArrayChecks.checkElementsNotNull(referenceArr2.length, referenceArr2);
        return ofArray(referenceArr2.length, referenceArr2);
    }

    public static ArrayBackedList copyOfArray(Object[] arr) {
        if (arr.length == 0) {
            return ArrayBackedList.EMPTY;
        }
        // Cloned first so later writes to the caller's array cannot change the list.
        arr = arr.clone();
        ArrayChecks.checkElementsNotNull(arr.length, arr);
        return ofArray(arr.length, arr);
    }

    public static ArrayBackedList ofLongs(Long l, Long l2, Long l4, Long l5, Long l6) {
        Object[] objArray = new Object[]{l, l2, l4, l5, l6};
        ArrayChecks.checkElementsNotNull(5, objArray);
        return ofArray(5, objArray);
    }

    public static ArrayBackedList ofSingle(Object o) {
        Object[] objArray = new Object[]{o};
        ArrayChecks.checkElementsNotNull(1, objArray);
        return ofArray(1, objArray);
    }
}
