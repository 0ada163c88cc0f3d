/*
 * Caches index lookups and applies offsets by passing itself, the pipeline's wrapped delegate and
 * the offset to the pipeline's transformer.
 */
package unnamed;

public final class OffsetCursor extends FilterBase {

    public final Pipeline pipeline;

    public OffsetCursor(Pipeline anchor) {
        super(anchor);
        this.pipeline = anchor;
    }

    @Override
    public final int resolveIndex(Key key) {
        Integer index = Hashing2.computeIndex(this, key);
        // Each call recomputes the index and overwrites any cached entry for the key.
        indexCache.put(key, index);
        return index;
    }

    @Override
    public final ZoomOffsetState offsetBy(long offset) {
        setConstraints(offset);
        new Position(offset);
        Transformer next = pipeline.transformer;
        FilterBase layout = pipeline.wrapped.delegate();
        setResult(next.transform(this, layout, offset));
        return this;
    }
}
