/*
 * Pairs a label with a source and a sink, rejecting nulls at construction, and provides two
 * static-style timestamp helpers.
 */
package unnamed;

public final class TimeOffsetHolder {

    public final String label;

    public final MediaSource source;

    public final MediaSink sink;

    public TimeOffsetHolder(String label, MediaSource source, MediaSink sink) {
        // getClass on each argument throws NullPointerException when it is null, before any field
        // is set.
        label.getClass();
        source.getClass();
        sink.getClass();
        this.label = label;
        this.source = source;
        this.sink = sink;
    }

    public static long applyOffset(long ptsUs, TimeBase timeBase) {
        if (!timeBase.enabled) {
            return ptsUs;
        }
        // Both offsets are scaled by 1000. For example, pts 1000 with extraOffset 2 and baseOffset
        // 3 gives 1000 + 2000 + 3000 = 6000.
        return ptsUs + (timeBase.extraOffset * 1000L) + (timeBase.baseOffset * 1000L);
    }

    public final Long resolveTimestamp(long timestamp) {
        // Long.MIN_VALUE asks the source for its raw value instead. It yields null when the
        // validator rejects that value.
        if (timestamp == Long.MIN_VALUE) {
            final Double expires = Hashing.validator(this.source.rawValue());
            if (expires == null) {
                return null;
            }
            return TimeConverter.toLong(expires);
        }
        // The constant is Long.MIN_VALUE + 1, which resolves to null. Every other timestamp is
        // returned unchanged.
        if (timestamp != -9223372036854775807L) {
            return timestamp;
        }
        return null;
    }
}
