/*
 * Presents one position of an IndexedSource or an OffsetTable as a start and end pair of longs.
 * The constructor used sets kind: 0 for IndexedSource and 1 for OffsetTable. Each accessor calls
 * ensureLoaded before reading. For a table, the end is the offset at the position plus its stored
 * length.
 */
package unnamed;

public final class LongRangeView extends LongRangeBase {
    public final int kind;
    public final java.lang.Object source;

    public LongRangeView(IndexedSource indexedSource, long start, long end) {
        super(start, end);
        this.kind = 0;
        this.source = indexedSource;
    }

    @Override
    public long getStart() {
        switch (this.kind) {
            case 0:
                ensureLoaded();
                return ((IndexedSource) this.source).getStartAt(this.position);
            default:
                ensureLoaded();
                return ((OffsetTable) this.source).offsets[(int) this.position];
        }
    }

    @Override
    public long getEnd() {
        switch (this.kind) {
            case 0:
                ensureLoaded();
                return ((IndexedSource) this.source).getEndAt(this.position);
            default:
                long start = getStart();
                // For example, an offset of 100 and a length of 20 at the current position give an
                // end of 120.
                return ((OffsetTable) this.source).getLengthAt((int) this.position) + start;
        }
    }

    public LongRangeView(OffsetTable offsetTable, int i) {
        // The bounds passed up are i and count - 1, so a table with count 5 built with i = 2 spans
        // 2 to 4.
        super(i, offsetTable.count - 1);
        this.kind = 1;
        this.source = offsetTable;
    }
}
