/*
 * Playback settings that can be passed between Android components as a Parcelable, with value
 * equality over every field. writeToParcel emits the fields in a fixed order, booleans as 1 or 0,
 * seek mode by its own writer, filters by enum name and a null in the forced subtitle callback
 * slot. equals, hashCode and toString cover the same fields in that same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Codec lists are compared, hashed and parcelled in order, so the same codecs in another order
 * make an unequal config.
 */
class PlaybackConfig(
    var isAutoplayEnabled: Boolean = false,
    val isMuted: Boolean = false,
    val isTimeShiftEnabled: Boolean = true,
    val videoCodecPriority: List<String> = listOf("av1", "hevc", "hvc", "vp9", "avc"),
    val audioCodecPriority: List<String> = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
    val isTunneledPlaybackEnabled: Boolean = false,
    val seekMode: SeekMode = SeekMode.Exact,
    val audioFilter: FilterMode = FilterMode.Loose,
    val videoFilter: FilterMode = FilterMode.Loose,
    val handleAudioFocus: Boolean = false,
    val handleAudioBecomingNoisy: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel layout, so a reader must read the fields in exactly this
     * order, and adding a field means changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAutoplayEnabled) 1 else 0)
        dest.writeInt(if (isMuted) 1 else 0)
        dest.writeInt(if (isTimeShiftEnabled) 1 else 0)
        dest.writeStringList(videoCodecPriority)
        dest.writeStringList(audioCodecPriority)
        dest.writeInt(if (isTunneledPlaybackEnabled) 1 else 0)
        seekMode.writeToParcel(dest, flags)
        // A null fills the forced subtitle callback slot so later fields keep their positions.
        dest.writeParcelable(null, flags)
        // Filters are written by enum name, so renaming a constant changes what is written.
        dest.writeString(audioFilter.name)
        dest.writeString(videoFilter.name)
        dest.writeInt(if (handleAudioFocus) 1 else 0)
        dest.writeInt(if (handleAudioBecomingNoisy) 1 else 0)
    }

    companion object {
        /**
         * Android finds this static CREATOR field by name to rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackConfig> = ParcelableCreator(2)
    }

    /**
     * isAutoplayEnabled is a var, so changing it changes equality and the hash of an instance
     * already used as a set entry or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackConfig) return false
        if (isAutoplayEnabled != other.isAutoplayEnabled) return false
        if (isMuted != other.isMuted) return false
        if (isTimeShiftEnabled != other.isTimeShiftEnabled) return false
        if (videoCodecPriority != other.videoCodecPriority) return false
        if (audioCodecPriority != other.audioCodecPriority) return false
        if (isTunneledPlaybackEnabled != other.isTunneledPlaybackEnabled) return false
        if (seekMode != other.seekMode) return false
        if (audioFilter != other.audioFilter) return false
        if (videoFilter != other.videoFilter) return false
        if (handleAudioFocus != other.handleAudioFocus) return false
        if (handleAudioBecomingNoisy != other.handleAudioBecomingNoisy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isAutoplayEnabled.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + isTimeShiftEnabled.hashCode()
        result = 31 * result + videoCodecPriority.hashCode()
        result = 31 * result + audioCodecPriority.hashCode()
        result = 31 * result + isTunneledPlaybackEnabled.hashCode()
        result = 31 * result + seekMode.hashCode()
        // slot of the forced subtitle callback, which is always null
        result = 31 * result
        result = 31 * result + audioFilter.hashCode()
        result = 31 * result + videoFilter.hashCode()
        result = 31 * result + handleAudioFocus.hashCode()
        result = 31 * result + handleAudioBecomingNoisy.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaybackConfig(isAutoplayEnabled=" + isAutoplayEnabled + ", isMuted=" + isMuted + ", isTimeShiftEnabled=" + isTimeShiftEnabled + ", videoCodecPriority=" + videoCodecPriority + ", audioCodecPriority=" + audioCodecPriority + ", isTunneledPlaybackEnabled=" + isTunneledPlaybackEnabled + ", seekMode=" + seekMode + ", forcedSubtitleCallback=" + null + ", audioFilter=" + audioFilter + ", videoFilter=" + videoFilter + ", handleAudioFocus=" + handleAudioFocus + ", handleAudioBecomingNoisy=" + handleAudioBecomingNoisy + ')'
    }
}
