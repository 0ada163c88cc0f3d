/*
 * Holds a time offset with optional override and bounds, speed limits (0.97 to 1.03, current 1.0)
 * and timestamps. The value -9223372036854775807L marks each offset and time field as unset at
 * construction. updateTargetOffset derives the effective offset from the target, the override and
 * the min and max bounds. When the result changes, it stores the result, resets the drift base to
 * it, and clears the media, playback and last-update times.
 */
package unnamed;

public final class LiveOffsetTracker {
    public final long startTimeUs;
    public final long durationUs;
    public long targetOffsetUs;
    public long overrideOffsetUs;
    public long minOffsetUs;
    public long maxOffsetUs;
    public float minSpeed;
    public float maxSpeed;
    public float currentSpeed;
    public long currentOffsetUs;
    public long driftBaseUs;
    public long mediaTimeUs;
    public long playbackTimeUs;
    public long lastUpdateUs;

    public LiveOffsetTracker(long startTimeUs, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.targetOffsetUs = -9223372036854775807L;
        this.overrideOffsetUs = -9223372036854775807L;
        this.minOffsetUs = -9223372036854775807L;
        this.maxOffsetUs = -9223372036854775807L;
        this.minSpeed = 0.97F;
        this.maxSpeed = 1.03F;
        this.currentSpeed = 1.0F;
        this.lastUpdateUs = -9223372036854775807L;
        this.currentOffsetUs = -9223372036854775807L;
        this.driftBaseUs = -9223372036854775807L;
        this.mediaTimeUs = -9223372036854775807L;
        this.playbackTimeUs = -9223372036854775807L;
    }

    public final void updateTargetOffset() {
        long offset = this.targetOffsetUs;
        // The override replaces the target, then min and max clamp the result; e.g. target
        // 5000000, min 6000000 and max 8000000 give 6000000, and an override of 9000000 is clamped
        // to 8000000.
        if (offset != -9223372036854775807L) {
            long bound = this.overrideOffsetUs;
            if (bound != -9223372036854775807L) {
                offset = bound;
            }

            bound = this.minOffsetUs;
            if (bound != -9223372036854775807L && offset < bound) {
                offset = bound;
            }

            bound = this.maxOffsetUs;
            if (bound != -9223372036854775807L && offset > bound) {
                offset = bound;
            }
        } else {
            // An unset target makes the result unset, whatever the override and bounds are.
            offset = -9223372036854775807L;
        }

        // Only a changed result resets state, so repeated calls with unchanged inputs keep the
        // timestamps.
        if (this.currentOffsetUs != offset) {
            this.currentOffsetUs = offset;
            this.driftBaseUs = offset;
            this.mediaTimeUs = -9223372036854775807L;
            this.playbackTimeUs = -9223372036854775807L;
            this.lastUpdateUs = -9223372036854775807L;
        }

    }
}
