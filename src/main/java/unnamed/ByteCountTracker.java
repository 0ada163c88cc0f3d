/*
 * Holds counters and flags tied to a PlayerSnapshot owner; accumulate adds each value to total and
 * latches sawPositive once any value exceeds zero.
 */
package unnamed;

public final class ByteCountTracker {
    public int closedCount;
    public boolean closedFlag;
    public boolean pendingFlag;
    public int pendingCount;
    public boolean sawPositive;
    public int total;
    public PlayerSnapshot owner;

    public ByteCountTracker(PlayerSnapshot owner) {
        this.owner = owner;
    }

    public final void accumulate(int value) {
        this.sawPositive |= value > 0;
        this.total += value;
    }
}
