/*
 * Immutable value holding three clock readings taken together: wall-clock epoch millis, elapsed
 * realtime and uptime millis. Equality and hashing use all three fields.
 */
package unnamed;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;
    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StartupTime) {
            StartupTime other = (StartupTime)o;
            // Two instances are equal only when all three longs match exactly.
            return this.epochMillis == other.epochMillis && this.elapsedRealtime == other.elapsedRealtime && this.uptimeMillis == other.uptimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final long epochMillis = this.epochMillis;
        final long elapsedRealtime = this.elapsedRealtime;
        final long uptimeMillis = this.uptimeMillis;
        // Each long is folded to an int by XOR of its high and low halves; for example,
        // 0x100000001 folds to 1^1 = 0. The three folds are then combined with XOR and
        // multiplication by 1000003, so field order changes the hash.
        return (((int)(epochMillis ^ epochMillis >>> 32) ^ 1000003) * 1000003 ^ (int)(elapsedRealtime ^ elapsedRealtime >>> 32)) * 1000003 ^ (int)(uptimeMillis ^ uptimeMillis >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StartupTime{epochMillis=");
        sb.append(this.epochMillis);
        sb.append(", elapsedRealtime=");
        sb.append(this.elapsedRealtime);
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append("}");
        return sb.toString();
    }
}
