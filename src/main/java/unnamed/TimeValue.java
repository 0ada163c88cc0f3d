/*
 * Serializable time amount stored in milliseconds, with microsecond and second fields derived from
 * it. Equality, hashing and toString use only millis.
 */
package unnamed;

@Serializable
public final class TimeValue {

    public static final TimeValueCompanion Companion = new TimeValueCompanion();
    public final long millis;
    public final long micros;
    public final long seconds;

    public TimeValue(long millis) {
        this.millis = millis;
        // For example, 1500 ms gives 1,500,000 micros and 1 second; integer division truncates
        // toward zero, so -1500 ms gives -1 second.
        this.micros = 1000L * millis;
        this.seconds = millis / 1000L;
    }

    // Deserialization constructor; seenFields marks which properties were present
    public TimeValue(long millis, long micros, long seconds, int seenFields) {
        // Bit 0 marks millis as present, and without it the missing-field error is raised. Bits 1
        // and 2 mark micros and seconds, each recomputed from millis when its bit is clear.
        if (1 != (seenFields & 1)) {
            ErrorHandler.throwMissingFields(seenFields, 1, TimeSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.millis = millis;
            long microsValue;
            if ((seenFields & 2) == 0) {
                microsValue = 1000L * millis;
            } else {
                microsValue = micros;
            }
            this.micros = microsValue;
            if ((seenFields & 4) == 0) {
                seconds = millis / 1000L;
            }
            this.seconds = seconds;
        }
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TimeValue && this.millis == ((TimeValue) other).millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public String toString() {
        return "Time(ms=" + this.millis + ")";
    }
}
