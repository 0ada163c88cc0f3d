/*
 * Picks one clock when the class loads: variant 0 if SystemClock.elapsedRealtimeNanos can be
 * called, otherwise variant 1.
 */
package unnamed;

public abstract class ClockProvider {
	public static final ViewUtils clock;

	static {
		ViewUtils clock2;
		// The nanosecond call only probes that the method exists; its result is discarded.
		try {
			android.os.SystemClock.elapsedRealtimeNanos();
			clock2 = new ElapsedRealtimeClock(0);
		} catch (Throwable unused) {
			android.os.SystemClock.elapsedRealtime();
			clock2 = new ElapsedRealtimeClock(1);
		}
		clock = clock2;
	}
}
