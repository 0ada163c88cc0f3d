/*
 * Player action that suppresses playback for a given reason; each instance also carries one paired
 * state change to Paused, which getActions() returns.
 */
package unnamed

class SetPlaybackSuppressed(val reason: SuppressionReason) : PlayerAction() {
    val companionActions =
        listOf(PlaybackStateChange(PlaybackState3.Paused))

    override
    fun getActions(): List<PlaybackStateChange> = companionActions

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetPlaybackSuppressed) return false
        // Reasons are compared by identity, not by equals(), while the paired lists are compared
        // by content.
        if (reason !== other.reason) return false
        if (companionActions != other.companionActions) return false

        return true
    }

    override
    fun hashCode(): Int {
        var result = reason.hashCode()
        result = 31 * result + companionActions.hashCode()
        return result
    }

    override
    fun toString(): String {
        return "SetPlaybackSuppressed(reason=$reason, companionActions=$companionActions)"
    }
}
