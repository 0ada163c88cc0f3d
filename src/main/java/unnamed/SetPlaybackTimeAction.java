/*
 * Value object for a player action holding one playback time; equality, hash and text form all
 * derive from that double.
 */
package unnamed;

public final class SetPlaybackTimeAction extends PlayerAction {
    public final double playbackTime;

    public SetPlaybackTimeAction(double playbackTime) {
        this.playbackTime = playbackTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SetPlaybackTimeAction)) {
            return false;
        } else {
            SetPlaybackTimeAction action = (SetPlaybackTimeAction) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with Double.hashCode.
            return Double.compare(this.playbackTime, action.playbackTime) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.playbackTime);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SetPlaybackTime(playbackTime=");
        builder.append(this.playbackTime);
        builder.append(')');
        return builder.toString();
    }
}
