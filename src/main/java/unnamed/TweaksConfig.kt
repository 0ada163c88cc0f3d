package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Tweaks configuration parameters
 */
data class TweaksConfig(
    /**
     * Interval for time changed updates in seconds (default: 0.2s)
     */
    val timeChangedInterval: Double = 0.2,

    /**
     * Weight limit used for bandwidth estimation (default: 2000)
     */
    val bandwidthEstimateWeightLimit: Int = 2000,

    /**
     * Whether to normalize language properties (default: true)
     */
    val languagePropertyNormalization: Boolean = true,

    /**
     * Interval in seconds used to poll for updates of the local dynamic DASH window.
     */
    val localDynamicDashWindowUpdateInterval: Double? = null,

    /**
     * Whether to use file type extractor fallback for HLS (default: false)
     */
    val useFiletypeExtractorFallbackForHls: Boolean = false,

    /**
     * Whether to use a DRM session for clear periods (default: false)
     */
    val useDrmSessionForClearPeriods: Boolean = false,

    /**
     * Whether to allow initialisation of sources without DRM in a DRM session (default: false)
     */
    val useDrmSessionForClearSources: Boolean = false,

    /**
     * Whether to enable the TTML region workaround. (default: true)
     */
    val shouldApplyTtmlRegionWorkaround: Boolean = true,

    /**
     * List of devices that have been identified to not support a shared Surface. By
     * default the list is empty.
     */
    val devicesThatRequireSurfaceWorkaround: List<Parcelable> = emptyList(),

    /**
     * Whether to enable image MediaPlaylist parsing for live streams as thumbnails. (default: false)
     */
    val enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false,

    /**
     * Whether to enable ExoPlayer debug logging. (default: false)
     */
    val enableExoPlayerDebugLogging: Boolean = false,

    /**
     * Whether to discard ads while casting. (default: false)
     */
    val discardAdsWhileCasting: Boolean = false,

    /**
     * Whether to prefer software decoding for ads. (default: false)
     */
    val preferSoftwareDecodingForAds: Boolean = false,

    /**
     * Whether to allow playback start for HLS without first loading media chunks. (default: false)
     */
    val allowChunklessPreparationForHls: Boolean = false,

    /**
     * Enable an event that is triggered when a frame is about to be rendered. (default: false)
     */
    val enableFrameAboutToBeRenderedEvent: Boolean = false,
) : Parcelable {

    /**
     * A value of 0 flags no special contents.
     */
    override fun describeContents(): Int = 0

    /**
     * The order and encoding of fields here must match what CREATOR reads back; adding or
     * reordering a field means changing both. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        with(parcel) {
            writeDouble(timeChangedInterval)
            writeInt(bandwidthEstimateWeightLimit)
            writeInt(if (languagePropertyNormalization) 1 else 0)
            // The nullable interval is written as a presence flag, followed by the value only when
            // it is present, so the reader must check the flag first.
            if (localDynamicDashWindowUpdateInterval == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(localDynamicDashWindowUpdateInterval)
            }
            writeInt(if (useFiletypeExtractorFallbackForHls) 1 else 0)
            writeInt(if (useDrmSessionForClearPeriods) 1 else 0)
            writeInt(if (useDrmSessionForClearSources) 1 else 0)
            writeInt(if (shouldApplyTtmlRegionWorkaround) 1 else 0)
            // The list is written as a count followed by each entry, so the reader knows how many
            // entries to read.
            writeInt(devicesThatRequireSurfaceWorkaround.size)
            for (device in devicesThatRequireSurfaceWorkaround) {
                writeParcelable(device, flags)
            }
            writeInt(if (enableImageMediaPlaylistThumbnailParsingForLive) 1 else 0)
            writeInt(if (enableExoPlayerDebugLogging) 1 else 0)
            writeInt(if (discardAdsWhileCasting) 1 else 0)
            writeInt(if (preferSoftwareDecodingForAds) 1 else 0)
            writeInt(if (allowChunklessPreparationForHls) 1 else 0)
            writeInt(if (enableFrameAboutToBeRenderedEvent) 1 else 0)
        }
    }

    /**
     * Lists every field; keep it in step when a field is added.
     */
    override fun toString(): String = "TweaksConfig(" +
        "timeChangedInterval=$timeChangedInterval" +
        ", bandwidthEstimateWeightLimit=$bandwidthEstimateWeightLimit" +
        ", languagePropertyNormalization=$languagePropertyNormalization" +
        ", localDynamicDashWindowUpdateInterval=$localDynamicDashWindowUpdateInterval" +
        ", useFiletypeExtractorFallbackForHls=$useFiletypeExtractorFallbackForHls" +
        ", useDrmSessionForClearPeriods=$useDrmSessionForClearPeriods" +
        ", useDrmSessionForClearSources=$useDrmSessionForClearSources" +
        ", shouldApplyTtmlRegionWorkaround=$shouldApplyTtmlRegionWorkaround" +
        ", devicesThatRequireSurfaceWorkaround=$devicesThatRequireSurfaceWorkaround" +
        ", enableImageMediaPlaylistThumbnailParsingForLive=" +
        "$enableImageMediaPlaylistThumbnailParsingForLive" +
        ", enableExoPlayerDebugLogging=$enableExoPlayerDebugLogging" +
        ", discardAdsWhileCasting=$discardAdsWhileCasting" +
        ", preferSoftwareDecodingForAds=$preferSoftwareDecodingForAds" +
        ", allowChunklessPreparationForHls=$allowChunklessPreparationForHls" +
        ", enableFrameAboutToBeRenderedEvent=$enableFrameAboutToBeRenderedEvent" +
        ")"

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(11)
    }
}
