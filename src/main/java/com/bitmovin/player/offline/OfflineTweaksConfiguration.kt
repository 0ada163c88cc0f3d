/*
 * Carries one flag that decides whether DRM licenses are handled automatically, and moves it
 * across an Android Parcel: writeToParcel stores it as a single int, and the CREATOR field
 * rebuilds an instance by reading that int back.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.config.Configuration

/**
 * A class for tweaks offline configuration.
 * @property shouldAutomaticallyHandleDrmLicenses Whether DRM licenses should be handled automatically. Defaults to `true`.
 */
class OfflineTweaksConfiguration @JvmOverloads constructor(
    val shouldAutomaticallyHandleDrmLicenses: Boolean = true,
) : Configuration() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes true as 1 and false as 0; createFromParcel must read exactly this one int.
        out.writeInt(if (shouldAutomaticallyHandleDrmLicenses) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineTweaksConfiguration> = ParcelableCreator()
    }

    private class ParcelableCreator : Parcelable.Creator<OfflineTweaksConfiguration> {
        /**
         * Any nonzero int reads as true, so a written 1 comes back as true and 0 as false.
         */
        override fun createFromParcel(parcel: Parcel) = OfflineTweaksConfiguration(
            shouldAutomaticallyHandleDrmLicenses = parcel.readInt() != 0,
        )
        override fun newArray(size: Int) = arrayOfNulls<OfflineTweaksConfiguration>(size)
    }
}
