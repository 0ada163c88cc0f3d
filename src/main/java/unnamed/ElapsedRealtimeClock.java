/*
 * Supplies elapsed time since boot in nanoseconds from SystemClock, with clockType choosing
 * between the two readings.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends ViewUtils {
    public final int clockType;

    public ElapsedRealtimeClock(int clockType) {
        this.clockType = clockType;
    }

    // Type 0 reads nanoseconds directly; others convert milliseconds to nanoseconds.
    @Override
    public final long getConstraints() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                // For example, 1500 ms becomes 1500000000 ns, which has only millisecond
                // precision.
                return SystemClock.elapsedRealtime() * 1000000;
        }
    }
}
