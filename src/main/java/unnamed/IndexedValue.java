/*
 * Immutable holder pairing a Timeline with an int index and a long timestamp.
 */
package unnamed;

public final class IndexedValue {
    public final Timeline value;
    public final int index;
    public final long timestamp;

    public IndexedValue(Timeline value, int index, long timestamp) {
        this.value = value;
        this.index = index;
        this.timestamp = timestamp;
    }
}
