/*
 * Immutable value holding a chosen audio track, an optional quality and whether that quality was
 * picked automatically; equality, hashing and text form cover all three fields.
 */
package unnamed

class AudioSelection(
    val track: AudioTrack2,
    val quality: AudioQuality?,
    val isQualityAutoSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioSelection) return false
        if (track != other.track) return false
        if (quality != other.quality) return false
        if (isQualityAutoSelected != other.isQualityAutoSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = track.hashCode()
        // A null quality contributes 0, so two selections with the same track and flag and no
        // quality hash alike.
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + isQualityAutoSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioSelection(track=$track, quality=$quality, isQualityAutoSelected=$isQualityAutoSelected)"
    }
}
