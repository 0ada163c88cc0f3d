/*
 * Named durations, each reporting its length in milliseconds through toMillis.
 */
package unnamed;

public enum TimeInterval {
    ONE_SECOND(1000L);

    private final long interval;

    TimeInterval(long interval) {
        this.interval = interval;
    }

    public long toMillis() {
        return this.interval;
    }
}
