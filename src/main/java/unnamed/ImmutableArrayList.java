/*
 * An array-backed list whose mutability is set at construction; each write first calls
 * ensureMutable from AbstractMutableList. The elements array can be larger than the list, and size
 * counts the slots in use. Inserts grow the array through ResourceUtils.scaledOffset when it is
 * full, and equals and hashCode follow the List rules, comparing elements by position.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableArrayList
        extends AbstractMutableList
        implements RandomAccess {
    public static final Object[] EMPTY_ARRAY;
    public static final ImmutableArrayList EMPTY_LIST;

    static {
        EMPTY_ARRAY = new Object[0];
        // The shared empty list is built as not mutable, so every caller that gets EMPTY_LIST also
        // gets a list that cannot be written to.
        EMPTY_LIST = new ImmutableArrayList(EMPTY_ARRAY, 0, false);
    }

    /**
     * size counts the slots in use, while elements.length is the capacity; slots at or after size
     * hold no list elements.
     */
    public int size;
    public Object[] elements;

    public ImmutableArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        // Index equal to size is allowed and appends, so on a list of size 3 the valid insert
        // positions are 0 through 3.
        if (index < 0 || index > size) {
            IndexChecker.outOfBounds(ConfigFlagUtil.format(index, "Index:", ", Size:", size));
            return;
        }

        Object[] oldArray = elements;
        if (size < oldArray.length) {
            // Shift elements and insert at the given index
            System.arraycopy(oldArray, index, oldArray, index + 1, size - index);
        } else {
            // Grow array using scaled offset logic and copy with gaps
            int newCapacity = ResourceUtils.scaledOffset(oldArray.length, 3, 2, 1, 10);
            Object[] newArray = new Object[newCapacity];

            // Copying the head and the shifted tail into separate ranges leaves newArray[index]
            // empty for the new element.
            System.arraycopy(elements, 0, newArray, 0, index);
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = newArray;
        }

        elements[index] = element;
        size++;
        // modCount is raised on each structural or value change here, so iterators from the parent
        // class can detect changes made while they run.
        modCount++;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            String msg = ConfigFlagUtil.format(index, "Index:", ", Size:", size);
            IndexChecker.outOfBounds(msg);
        }
    }

    @Override
    public MutableListCopy subListFrom(int start) {
        // Only start values of at least size are accepted; the result is a mutable list whose
        // array holds the first start slots (the shared empty array when start is 0), and its size
        // stays equal to this list's size.
        if (start >= size) {
            Object[] copy;
            if (start == 0) {
                copy = EMPTY_ARRAY;
            } else {
                copy = Arrays.copyOf(elements, start);
            }
            return new ImmutableArrayList(copy, size, true);
        } else {
            Preconditions.fail();
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        } else {
            List otherList = (List) other;
            if (size != otherList.size()) {
                return false;
            }
            // Between two ImmutableArrayLists the arrays are read directly, skipping get and its
            // bounds check; elements are compared by calling equals on this list's element.
            if (other instanceof ImmutableArrayList) {
                ImmutableArrayList otherArrayList = (ImmutableArrayList) other;
                for (int i = 0; i < size; i++) {
                    Object thisVal = elements[i];
                    Object otherVal = otherArrayList.elements[i];
                    if (!thisVal.equals(otherVal)) {
                        return false;
                    }
                }
                return true;
            } else {
                for (int i = 0; i < size; i++) {
                    Object thisVal = elements[i];
                    Object otherVal = otherList.get(i);
                    if (!thisVal.equals(otherVal)) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public int hashCode() {
        int size = this.size;
        int result = 1;
        for (int i = 0; i < size; i++) {
            Object element = elements[i];
            // This is the 31-based List hash, so [x, y] gives (31 + hash(x)) * 31 + hash(y), and
            // an empty list gives 1; a null element would throw here.
            result = result * 31 + element.hashCode();
        }
        return result;
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object removed = elements[index];
        // Removing the last element needs no shift; otherwise the tail moves left by one over the
        // removed slot.
        if (index < size - 1) {
            Object[] arr = elements;
            System.arraycopy(arr, index + 1, arr, index, size - index - 1);
        }
        size--;
        modCount++;
        return removed;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object oldVal = elements[index];
        elements[index] = element;
        // set leaves size unchanged but still raises modCount.
        modCount++;
        return oldVal;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean add(Object obj) {
        ensureMutable();
        int size = this.size;
        Object[] objArr = this.elements;
        // When the array is full it is replaced by a larger copy before the append, so the write
        // to objArr[i] stays in bounds.
        if (size == objArr.length) {
            objArr = Arrays.copyOf(objArr, ResourceUtils.scaledOffset(objArr.length, 3, 2, 1, 10));
            this.elements = objArr;
        }
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
        modCount++;
        return true;
    }
}
