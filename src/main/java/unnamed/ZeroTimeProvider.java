/*
 * ClockSource whose currentTime always returns 0L, whatever the real time.
 */
package unnamed;

public final class ZeroTimeProvider implements ClockSource {
    @Override
    public final long currentTime() {
        return 0L;
    }
}
