/*
 * Adds no behaviour of its own: its one constructor passes all thirteen arguments, unchanged and
 * in the same order, to ChunkSourceBase.
 */
package unnamed;

import java.util.ArrayList;

public final class PrefetchRequest extends ChunkSourceBase {
    public PrefetchRequest(Logger4 logger, RequestContext context, CacheFlags cacheFlags, Encoder cacheKey, int size, int[] tileIds, Format format, int callbackInterval, DataSourceBase dataSource, long timestamp, boolean retryOnError, ArrayList dataSpecs, ChunkIndexInfo chunkIndex) {
        super(logger, context, cacheFlags, cacheKey, size, tileIds, format, callbackInterval, dataSource, timestamp, retryOnError, dataSpecs, chunkIndex);
    }
}
