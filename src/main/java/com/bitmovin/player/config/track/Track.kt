/*
 * Base for all track kinds, holding URL, type, label, id, default flag and roles, and serializing
 * them to a Parcel. Subclasses append their own fields after these and must read them back in the
 * same order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

abstract class Track(
    val url: String?,
    val type: TrackType?,
    val label: String? = null,
    val id: String? = UUID.randomUUID().toString(),
    @get:JvmName("isDefault")
    val isDefault: Boolean = false,
    val roles: List<MediaTrackRole> = emptyList(),
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a nonzero byte means default,
     * and the roles are read into a temporary list and copied into a read-only one.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(TrackType::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        ArrayList<MediaTrackRole>().apply {
            parcel.readTypedList(this, MediaTrackRole.CREATOR)
        }.toList()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kept only as an alias that returns isDefault.
     */
    @Deprecated("Use isDefault instead.", ReplaceWith("isDefault"))
    val default: Boolean
        get() = isDefault

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeParcelable(type, flags)
        parcel.writeString(label)
        parcel.writeString(id)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeTypedList(roles)
    }
}
