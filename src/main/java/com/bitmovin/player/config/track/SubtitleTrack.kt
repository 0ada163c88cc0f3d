/*
 * Describes a text track with an optional language, mime type and forced flag on top of the base
 * Track fields. Several constructor overloads fill the omitted arguments with defaults such as no
 * mime type, not forced, a random id and no roles. Parceling writes language, mime type and forced
 * flag after the base fields and reads them back in that order. The controller is not parceled, so
 * every instance, including one rebuilt from a Parcel, starts with a new
 * DefaultSubtitleTrackController.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.h0.h.DefaultSubtitleTrackController
import com.bitmovin.player.json.SubtitleTrackAdapter
import com.google.gson.s.JsonAdapter
import com.google.gson.s.SerializedName
import java.util.UUID

@JsonAdapter(SubtitleTrackAdapter::class)
open class SubtitleTrack : Track {

    @SerializedName("lang")
    var language: String? = null
        private set

    var mimeType: String? = null
        private set

    var isForced = false
        private set

    /**
     * Initialized per instance by every constructor, including the private Parcel one.
     */
    val controller: SubtitleTrackController = DefaultSubtitleTrackController()

    constructor(
        url: String?,
        mimeType: String? = null,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        isForced: Boolean = false,
        roles: List<MediaTrackRole> = emptyList()
    ) : super(url, TrackType.TEXT, label, id, isDefault, roles) {
        this.language = language
        this.mimeType = mimeType
        this.isForced = isForced
    }

    /**
     * Yields a track with only the URL set: no mime type, label or language, not default, not
     * forced, and a new random id.
     */
    constructor(url: String?) : this(url, null, null, UUID.randomUUID().toString(), false, null, false)

    /**
     * Same as the fuller form with isForced set to false.
     */
    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, mimeType, label, id, isDefault, language, false)

    /**
     * Delegates with an empty role list.
     */
    constructor(
        url: String?,
        mimeType: String?,
        label: String?,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean,
        language: String?,
        isForced: Boolean
    ) : this(url, mimeType, label, id, isDefault, language, isForced, emptyList())

    private constructor(parcel: Parcel) : super(parcel) {
        this.language = parcel.readString()
        this.mimeType = parcel.readString()
        // Any nonzero byte reads as forced; writeToParcel only writes 1 or 0.
        this.isForced = parcel.readByte().toInt() != 0
    }

    /**
     * Omits the mime type, which stays null, and the track is not forced.
     */
    constructor(
        url: String?,
        label: String?,
        id: String?,
        isDefault: Boolean,
        language: String?
    ) : this(url, null, label, id, isDefault, language, false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(this.language)
        parcel.writeString(this.mimeType)
        parcel.writeByte((if (this.isForced) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubtitleTrack> {
            override fun createFromParcel(parcel: Parcel): SubtitleTrack {
                return SubtitleTrack(parcel)
            }

            override fun newArray(size: Int): Array<SubtitleTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
