/*
 * Immutable pair of a timestamp and the ReasonCode recorded with it, both set at construction.
 */
package unnamed;

public final class ReasonTimestamp {
    public final long timestamp;

    public final ReasonCode reason;

    static {
        ReasonCode defaultReason = ReasonCode.REASON_UNKNOWN;
    }

    public ReasonTimestamp(long timestamp, ReasonCode reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }
}
