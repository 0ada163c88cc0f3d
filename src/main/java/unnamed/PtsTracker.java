/*
 * All state is read and written under the object's lock. reset sets the base; convertToLocal fixes
 * the offset from the first timestamp it converts and adds that offset to each later one.
 * convertFromPts first unwraps 33-bit 90 kHz values against the last timestamp and turns them into
 * microseconds. When the base is the marker 9223372036854775806L, each thread supplies its own
 * base through waitUntilSet, or blocks there until another thread's conversion fixes the offset
 * and calls notifyAll.
 */
package unnamed;

/**
 * Converts stream timestamps to output timestamps using an offset fixed by the first
 * adjusted sample. -9223372036854775807L marks an unset time.
 */
public final class PtsTracker {

    /**
     * Per-thread base, read by convertToLocal only while firstSampleTimestamp holds the marker
     * value.
     */
    public final ThreadLocal pendingValue = new ThreadLocal();
    public long firstSampleTimestamp;
    public long offset;
    public long lastTimestamp;

    public PtsTracker(long firstSampleTimestamp) {
        this.reset(firstSampleTimestamp);
    }

    public final long convertToLocal(long timestamp) {
        synchronized (this) {
            if (timestamp != -9223372036854775807L) {
                if (!hasOffset()) {
                    long base = this.firstSampleTimestamp;
                    // This marker means the base is supplied per thread through waitUntilSet
                    if (base == 9223372036854775806L) {
                        Long pending = (Long) pendingValue.get();
                        // Unboxing throws if this thread never stored a base through waitUntilSet.
                        base = pending;
                    }
                    // For example, base 0 and first timestamp 5000 give offset -5000, so 5000 maps
                    // to 0 and a later 7000 maps to 2000.
                    offset = base - timestamp;
                    notifyAll();
                }
                this.lastTimestamp = timestamp;
                return timestamp + offset;
            }
        }
        return -9223372036854775807L;
    }

    public final long convertFromPts(long pts) {
        synchronized (this) {
            if (pts != -9223372036854775807L) {
                long last = this.lastTimestamp;
                if (last != -9223372036854775807L) {
                    // Pick the 33-bit wraparound of the 90 kHz value closest to the last timestamp
                    long lastPts = last * 90000L / 1000000L;
                    // Adding 2^32, half of 2^33, before dividing rounds lastPts to the nearest
                    // wrap count.
                    long wrapCount = (4294967296L + lastPts) / 8589934592L;
                    long ptsWrapBelow = (wrapCount - 1L) * 8589934592L + pts;
                    pts = wrapCount * 8589934592L + pts;
                    // The lower candidate wins only when strictly closer; e.g. lastPts 100 and pts
                    // 2^33-10 give wrapCount 0 and candidates -10 and 2^33-10, so -10 is kept.
                    if (Math.abs(ptsWrapBelow - lastPts) < Math.abs(pts - lastPts)) {
                        pts = ptsWrapBelow;
                    }
                }
                // Ticks back to microseconds; the lock is reentrant, so the nested call keeps
                // holding it.
                return convertToLocal(pts * 1000000L / 90000L);
            }
        }
        return -9223372036854775807L;
    }

    public final long getTimestamp() {
        long timestamp;
        synchronized (this) {
            timestamp = this.firstSampleTimestamp;
            // Both Long.MAX_VALUE and the per-thread marker are reported as the unset value.
            if (timestamp == Long.MAX_VALUE || timestamp == 9223372036854775806L) {
                timestamp = -9223372036854775807L;
            }
        }
        return timestamp;
    }

    public final boolean hasOffset() {
        boolean result;
        synchronized (this) {
            result = offset != -9223372036854775807L;
        }
        return result;
    }

    public final void reset(long timestamp) {
        synchronized (this) {
            this.firstSampleTimestamp = timestamp;
            // Long.MAX_VALUE fixes offset 0 at once, so timestamps pass through unchanged; any
            // other value leaves the offset for the first conversion to set.
            offset = timestamp == Long.MAX_VALUE ? 0L : -9223372036854775807L;
            lastTimestamp = -9223372036854775807L;
        }
    }

    /**
     * Stores {@code timestamp} as this thread's base when {@code canInitialize} is set, otherwise
     * waits until the offset has been set.
     */
    public final void waitUntilSet(long timestamp, boolean canInitialize) throws InterruptedException {
        synchronized (this) {
            StateChecks.check(firstSampleTimestamp == 9223372036854775806L);
            if (!hasOffset()) {
                if (canInitialize) {
                    // Stored only for the calling thread, so only this thread's later
                    // convertToLocal sees it.
                    pendingValue.set(timestamp);
                } else {
                    while (!hasOffset()) {
                        // Loops to survive spurious wakeups; wait releases the lock so another
                        // thread can set the offset and call notifyAll.
                        wait();
                    }
                }
                return;
            }
        }
    }
}
