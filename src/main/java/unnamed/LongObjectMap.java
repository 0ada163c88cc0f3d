/*
 * Holds a sorted map from long keys to objects in two parallel arrays. indexOfKey binary-searches
 * the first size keys, and put returns a new map instead of changing this one, dropping
 * null-valued slots while copying.
 */
package unnamed;

/**
 * Map from {@link Long} keys to values, with the keys kept in ascending order.
 */
public final class LongObjectMap {
    public final long[] keys;
    public final Object[] values;
    public final int size;

    public LongObjectMap(final int size, final long[] keys, final Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns the key's index, or -(insertion point + 1) when it is absent; e.g. keys [10, 20, 30]
     * and key 25 narrow to low 2 and return -3.
     */
    public int indexOfKey(final long key) {
        final int lastIndex = (size - 1);
        if (lastIndex == -1)
            return -1;
        // single key lookup
        if (lastIndex == 0) {
            // -1 places a missing key before the only key and -2 after it, the same encoding the
            // binary search returns.
            final long key0 = keys[0];
            if (key == key0) return 0;
            else return key0 > key ? -1 : -2;
        }

        // general binary search
        int low = 0;
        int high = lastIndex;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            final int mid = (low + high) >>> 1;
            final long value = Long.compare(keys[mid], key);
            if (value < 0L) {
                low = mid + 1;
            } else if (value > 0L) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public LongObjectMap put(final long key, Object value) {
        // prevCount counts non-null values across the whole values array, so the new arrays hold
        // those entries plus the new one.
        int prevCount = 0;
        for (final Object obj : this.values) {
            if (obj != null) {
                prevCount += 1;
            }
        }
        final int newLen = prevCount + 1;
        final long[] newKeys = new long[newLen];
        final Object[] newValues = new Object[newLen];
        if (newLen <= 1) {
            // With no existing entries the new entry is the only one.
            newKeys[0] = key;
            newValues[0] = value;
        } else {
            int n = 0;
            int oldMapIdx = 0;
            while (n < newLen && oldMapIdx < this.size) {
                final long oldKey = this.keys[oldMapIdx];
                final Object oldValue = this.values[oldMapIdx];
                if (oldKey > key) {
                    newKeys[n] = key;
                    newValues[n] = value;
                    n += 1;
                    break;
                }
                if (oldValue != null) {
                    newKeys[n] = oldKey;
                    newValues[n] = oldValue;
                    n += 1;
                }
                oldMapIdx += 1;
            }
            // Reaching the end means no old key was larger, so the new entry goes last at index
            // prevCount; e.g. keys [10, 30] plus 40 give [10, 30, 40].
            if (oldMapIdx == this.size) {
                newKeys[prevCount] = key;
                newValues[prevCount] = value;
            } else {
                while (n < newLen) {
                    // Skips null-valued slots so only live entries fill the remaining positions.
                    while (true) {
                        final Object oldValue = this.values[oldMapIdx];
                        if (oldValue != null) {
                            break;
                        }
                        oldMapIdx += 1;
                    }
                    newKeys[n] = this.keys[oldMapIdx];
                    newValues[n] = this.values[oldMapIdx];
                    n += 1;
                    oldMapIdx += 1;
                }
            }
        }
        return new LongObjectMap(newLen, newKeys, newValues);
    }
}
