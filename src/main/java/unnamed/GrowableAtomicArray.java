/*
 * Array of slots that grows when written past its end, copying into a larger array before
 * publishing it through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {

  private volatile AtomicReferenceArray array;

  public GrowableAtomicArray(int initialCapacity) {
    this.array = new AtomicReferenceArray(initialCapacity);
  }

  public final int size() {
    // Reports the capacity, not the number of slots written.
    return array.length();
  }

  public final Object get(int index) {
    AtomicReferenceArray atomicReferenceArray = array;
    // Reads past the capacity return null instead of throwing.
    return index < atomicReferenceArray.length()
        ? atomicReferenceArray.get(index)
        : null;
  }

  public final void set(int index, SlotValue value) {
    AtomicReferenceArray atomicReferenceArray = array;
    int oldCapacity = atomicReferenceArray.length();

    if (index < oldCapacity) {
      atomicReferenceArray.set(index, value);
      return;
    }

    // Capacity at least doubles: writing index 5 into 4 slots gives max(6, 8) = 8, and writing
    // index 0 into 0 slots gives 1.
    AtomicReferenceArray newArray = new AtomicReferenceArray(Math.max(index + 1, oldCapacity * 2));

    for (int i = 0; i < oldCapacity; i++) {
      newArray.set(i, atomicReferenceArray.get(i));
    }
    newArray.set(index, value);
    this.array = newArray;
  }
}
