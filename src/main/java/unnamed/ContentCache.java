/*
 * Cache contract keyed by CacheKey, with lookup, storage carrying a long value, clearing, a
 * current size and trimming to a given size.
 */
package unnamed;

import java.util.Map;

public interface ContentCache {
    void clear();

    boolean contains(CacheKey cacheKey);

    CacheEntry get(CacheKey cacheKey);

    long getCurrentSize();

    void store(CacheKey cacheKey, CanvasPainter canvasPainter, Map map, long j);

    void trimToSize(long j);
}
