/*
 * Holds one role of a media track as a scheme URI with an optional value and id, and writes and
 * reads these three strings to a Parcel in the same fixed order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable

data class MediaTrackRole(val schemeIdUri: String, val value: String? = null, val id: String? = null) : Parcelable {

    /**
     * A null scheme URI read from the parcel becomes an empty string, because the property is
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.schemeIdUri)
        parcel.writeString(this.value)
        parcel.writeString(this.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTrackRole> = object : Parcelable.Creator<MediaTrackRole> {
            override fun createFromParcel(parcel: Parcel): MediaTrackRole {
                return MediaTrackRole(parcel)
            }

            override fun newArray(size: Int): Array<MediaTrackRole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
