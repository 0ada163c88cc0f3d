/*
 * Window information for a live stream that adds two positions, the suggested live edge and the
 * start position within the window. Equality and hashing both build on the base class, so two
 * objects are equal only when the base fields match and both added longs match too. toString lists
 * the base fields along with the two new ones.
 */
package unnamed;

public final class LiveWindowInformation extends WindowInformation {
    public final long suggestedLiveEdgeInWindow;
    public final long startPositionInWindow;

    public LiveWindowInformation(long windowStartTime, long sessionStartTime, long localSessionStartTime, boolean areStartTimesSynthesized, long duration, Long elapsedRealTimeEpochOffset, long suggestedLiveEdgeInWindow, long startPositionInWindow) {
        super(windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset);
        this.suggestedLiveEdgeInWindow = suggestedLiveEdgeInWindow;
        this.startPositionInWindow = startPositionInWindow;
    }

    @Override // unnamed.WindowInformation
    public final boolean equals(Object obj) {
        // Same reference returns true at once; any object that is not a LiveWindowInformation,
        // including null, returns false.
        if (this != obj) {
            if (obj instanceof LiveWindowInformation) {
                LiveWindowInformation other = (LiveWindowInformation) obj;
                // The base fields are compared first, and the two added longs are checked only
                // when they match.
                return super.equals(obj) ? this.suggestedLiveEdgeInWindow == other.suggestedLiveEdgeInWindow && this.startPositionInWindow == other.startPositionInWindow : false;
            }
            return false;
        }
        return true;
    }

    @Override // unnamed.WindowInformation
    public final int hashCode() {
        // Equal objects agree on the base hash and on both longs, so this stays consistent with
        // equals.
        int hash = super.hashCode() * 31;
        int combined = HashUtils.combine(this.suggestedLiveEdgeInWindow, hash, 31);
        // Long.hashCode folds the start position's 64 bits into an int before it is added.
        return Long.hashCode(this.startPositionInWindow) + combined;
    }

    @Override // unnamed.WindowInformation
    public final String toString() {
        return "LiveWindowInformation(windowStartTime=" + this.windowStartTime + ", sessionStartTime=" + this.sessionStartTime + ", localSessionStartTime=" + this.localSessionStartTime + ", areStartTimesSynthesized=" + this.areStartTimesSynthesized + ", duration=" + this.duration + ", suggestedLiveEdgeInWindow=" + this.suggestedLiveEdgeInWindow + ", startPositionInWindow=" + this.startPositionInWindow + ", elapsedRealTimeEpochOffset=" + this.elapsedRealTimeEpochOffset + ")";
    }
}
