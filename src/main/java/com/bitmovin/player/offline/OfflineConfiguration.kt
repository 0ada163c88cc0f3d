package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.Configuration
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.google.android.exoplayer2.scheduler.Requirements

/**
 * Configuration object to define offline download behavior.
 *
 * @property maxSimultaneousDownloads The max number of contents (media assets) that can be downloaded at the same time.
 * @property maxSimultaneousSegmentDownloads The max number of segments that can be downloaded for each content at the same time.
 * @property requirements The requirements like network type needed to download the content.
 * @property tweaksConfiguration The tweaks config for the download configuration.
 */
class OfflineConfiguration constructor(
    var maxSimultaneousDownloads: Int = 3,
    var maxSimultaneousSegmentDownloads: Int = 3,
    var requirements: Requirements = BitmovinDownloadService.DEFAULT_REQUIREMENTS,
    val tweaksConfiguration: OfflineTweaksConfiguration = OfflineTweaksConfiguration()
) : Configuration() {

    /**
     * The write order is the Parcel layout: two ints, then requirements, then the tweaks fields.
     * createFromParcel reads in exactly this order, so any change must update both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(maxSimultaneousDownloads)
        out.writeInt(maxSimultaneousSegmentDownloads)
        out.writeParcelable(requirements, flags)
        // Tweaks are written inline, not as a nested Parcelable. No class name precedes them, so
        // the reader calls OfflineTweaksConfiguration.CREATOR directly.
        tweaksConfiguration.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineConfiguration> =
            object : Parcelable.Creator<OfflineConfiguration> {
                override fun createFromParcel(parcel: Parcel): OfflineConfiguration {
                    // Kotlin evaluates arguments left to right, so these reads follow the write
                    // order. The !! throws if requirements was written as null.
                    return OfflineConfiguration(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readParcelable(OfflineConfiguration::class.java.classLoader)!!,
                            OfflineTweaksConfiguration.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OfflineConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
