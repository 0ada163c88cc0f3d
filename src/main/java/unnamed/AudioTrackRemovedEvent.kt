/*
 * Player event reporting that an audio track was removed; two events are equal, and hash alike,
 * exactly when they carry equal tracks.
 */
package unnamed

class AudioTrackRemovedEvent(val audioTrack: AudioTrack2) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioTrackRemovedEvent) return false

        if (audioTrack != other.audioTrack) return false

        return true
    }

    override fun hashCode(): Int {
        return audioTrack.hashCode()
    }

    override fun toString(): String {
        return "AudioTrackRemoved(audioTrack=$audioTrack)"
    }
}
