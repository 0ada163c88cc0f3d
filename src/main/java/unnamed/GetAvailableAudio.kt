/*
 * A Notification2 that carries an array of audio tracks, with equality, hashing and text based on
 * the array's contents rather than its identity.
 */
package unnamed

import java.util.Arrays

class GetAvailableAudio(val audioTracks: Array<AudioTrack2>) : Notification2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (GetAvailableAudio::class.java != other?.javaClass) return false

        other as GetAvailableAudio

        // The arrays are compared element by element in order, so two separate arrays holding
        // equal tracks count as equal.
        if (!audioTracks.contentEquals(other.audioTracks)) return false

        return true
    }

    override fun hashCode(): Int {
        return audioTracks.contentHashCode()
    }

    override fun toString(): String {
        return "GetAvailableAudio(audioTracks=${Arrays.toString(audioTracks)})"
    }
}
