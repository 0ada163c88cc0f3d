/*
 * Pairs a Source with an int index, and the source must pass ViewDragCallback.checkNotNull before
 * it is stored.
 */
package unnamed;

public final class IndexedSource {
    public final Source source;
    public final int index;

    public IndexedSource(Source source, int index) {
        ViewDragCallback.checkNotNull(source);
        this.source = source;
        this.index = index;
    }
}
