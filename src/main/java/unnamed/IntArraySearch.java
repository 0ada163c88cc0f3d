/*
 * Binary search over table.keys for i + 1. It searches the key range sized by table.entries.length
 * and returns the matching index on a hit or the insertion point on a miss.
 */
package unnamed;

public abstract class IntArraySearch {
    // searches keys[0 .. entries.length - 1]; a miss yields the insertion point
    public static final int binarySearch(IndexedTable table, int i) {
        int[] keys = table.keys;
        int key = i + 1;
        int low = 0;
        int high = table.entries.length - 1;
        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            // Addition binds before >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // the midpoint non-negative even if the sum overflows.
            index = low + high >>> 1;
            int value = keys[index];
            if (value < key) {
                low = index + 1;
                continue;
            }
            if (value <= key) {
                break;
            }
            high = index - 1;
        }
        // Example: with keys {2, 5, 9} and i = 5, the search is for 6. It ends with low = 2,
        // giving index -3, and ~(-3) = 2 is the slot where 6 would go.
        return index >= 0 ? index : ~index;
    }
}
