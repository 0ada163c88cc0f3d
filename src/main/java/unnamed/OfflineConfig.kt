/*
 * Parcelable settings for offline downloads: two concurrency limits, a set of device-state
 * requirements and a tweaks config. writeToParcel flattens them in a fixed order, and the CREATOR
 * must read them back in that same order. Equality compares all four fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class OfflineConfig(
    val maxSimultaneousDownloads: Int,
    val maxSimultaneousSegmentDownloads: Int,
    val deviceStateRequirements: Set<DeviceStateRequirement>,
    val tweaksConfig: TweaksConfig
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineConfig) return false
        if (maxSimultaneousDownloads != other.maxSimultaneousDownloads) return false
        if (maxSimultaneousSegmentDownloads != other.maxSimultaneousSegmentDownloads) return false
        if (deviceStateRequirements != other.deviceStateRequirements) return false
        if (tweaksConfig != other.tweaksConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maxSimultaneousDownloads
        result = 31 * result + maxSimultaneousSegmentDownloads
        result = 31 * result + deviceStateRequirements.hashCode()
        // Only the enabled flag of tweaksConfig is hashed; this stays consistent with equals as
        // long as equal configs share that flag.
        result = 31 * result + tweaksConfig.enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfflineConfig(maxSimultaneousDownloads=$maxSimultaneousDownloads, maxSimultaneousSegmentDownloads=$maxSimultaneousSegmentDownloads, deviceStateRequirements=$deviceStateRequirements, tweaksConfig=$tweaksConfig)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxSimultaneousDownloads)
        parcel.writeInt(maxSimultaneousSegmentDownloads)
        // The count is written before the elements so a reader knows how many requirement records
        // follow.
        parcel.writeInt(deviceStateRequirements.size)
        deviceStateRequirements.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Of tweaksConfig, only the enabled flag is written, encoded as 1 or 0.
        parcel.writeInt(if (tweaksConfig.enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineConfig> = ParcelCreators(22) as Parcelable.Creator<OfflineConfig>
    }
}
