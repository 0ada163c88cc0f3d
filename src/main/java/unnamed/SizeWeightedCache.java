/*
 * LRU cache whose capacity is counted by each BitmapEntry's size field instead of one unit per
 * entry.
 */
package unnamed;

import android.util.LruCache;

public final class SizeWeightedCache extends LruCache {
    public SizeWeightedCache(int i) {
        super(i);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // A key that is not a String throws ClassCastException.
        key = (String) key;
        return ((BitmapEntry) value).size;
    }
}
