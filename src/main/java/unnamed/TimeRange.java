/*
 * Immutable record of an owner with start and end times. Nothing checks that the start precedes
 * the end.
 */
package unnamed;

public final class TimeRange {

    public final Owner source;
    public final long startTime;
    public final long endTime;
    public TimeRange(Owner source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
