/*
 * Keeps a list in an Object array: elements live in array[0, size), and array.length is the
 * capacity. Each change first calls ensureMutable from the base class, and each add, remove and
 * set increments modCount. Both add methods grow a full array to
 * ResourceUtils.scaledOffset(capacity, 3, 2, 1, 10) elements. EMPTY_LIST is a shared, non-mutable
 * empty instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess {

  public static final Object[] EMPTY_ARRAY = {};

  public static final ObjectArrayList EMPTY_LIST =
      new ObjectArrayList(EMPTY_ARRAY, 0, false);

  public Object[] array;
  public int size;

  public ObjectArrayList(Object[] array, int size, boolean isMutable) {
    super(isMutable);
    this.array = array;
    this.size = size;
  }

  @Override
  public ProtobufList mutableCopyWithCapacity(int capacity) {
    // A capacity below size is rejected. For example, size 3 with capacity 10 copies the three
    // elements and pads the new array with nulls up to length 10, and the copy is mutable.
    if (capacity < size) {
      SharedCallbacks.fail();
      return null;
    }

    // Capacity 0, which is only possible when size is 0, reuses the shared EMPTY_ARRAY instead of
    // allocating.
    Object[] newArray = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, capacity);
    return new ObjectArrayList(newArray, size, true);
  }

  @Override
  public void add(int index, Object element) {
    ensureMutable();
    // index == size is allowed here and appends; get, set and remove reject it.
    if (index < 0 || index > size) {
      IndexChecker.throwIndexError(MessageFormatter.format(size, index, (byte) 13, "Index:", ", Size:"));
      return;
    }

    // insertIndex is where the element at index moves to. For example, with size 3, capacity 5 and
    // add(1, x), elements 1 and 2 shift to 2 and 3, x goes in slot 1, and size becomes 4.
    int insertIndex = index + 1;
    int capacity = array.length;
    if (size < capacity) {
      // Shift everything over to make room
      System.arraycopy(array, index, array, insertIndex, size - index);
    } else {
      // Grow the backing array
      int newCapacity = ResourceUtils.scaledOffset(capacity, 3, 2, 1, 10);
      Object[] newArray = new Object[newCapacity];

      // Copy the elements before insertIndex
      System.arraycopy(array, 0, newArray, 0, index);

      // Copy the elements after insertIndex
      System.arraycopy(array, index, newArray, insertIndex, size - index);

      array = newArray;
    }

    // In both branches slot index is now free for the new element.
    array[index] = element;
    size++;
    modCount++;
  }

  public void checkIndex(int index) {
    // Valid indices run from 0 to size - 1.
    if (index < 0 || index >= size) {
      IndexChecker.throwIndexError(MessageFormatter.format(size, index, (byte) 13, "Index:", ", Size:"));
    }
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return array[index];
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    Object value = array[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public Object set(int index, Object element) {
    ensureMutable();
    checkIndex(index);
    Object previous = array[index];
    array[index] = element;
    modCount++;
    return previous;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean add(Object e) {
    ensureMutable();
    // The array grows only when it is completely full; otherwise the next free slot is
    // array[size].
    if (size == array.length) {
      // Grow the backing array
      int length = array.length;
      int newLength = ResourceUtils.scaledOffset(length, 3, 2, 1, 10);
      Object[] newArray = Arrays.copyOf(array, newLength);
      array = newArray;
    }

    array[size++] = e;
    modCount++;
    return true;
  }
}
