/*
 * Describes a thumbnail track, always typed THUMBNAIL, with no fields beyond the base Track.
 * Parceling relies entirely on Track, so its Parcel holds only the base fields. The deprecated
 * constructor still accepts a label, id and default flag.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.ThumbnailTrackAdapter
import com.google.gson.s.JsonAdapter
import java.util.UUID

@JsonAdapter(ThumbnailTrackAdapter::class)
open class ThumbnailTrack : Track {

    /**
     * Label stays null, the id is a random UUID, the track is not default and has no roles, all
     * from Track's defaults.
     */
    constructor(url: String) : super(url, TrackType.THUMBNAIL)

    /**
     * @deprecated Use [ThumbnailTrack(String)] instead
     */
    @Deprecated(
        message = "Use ThumbnailTrack(String) instead",
        replaceWith = ReplaceWith("ThumbnailTrack(url)")
    )
    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false
    ) : super(url, TrackType.THUMBNAIL, label, id, isDefault)

    /**
     * No own fields to read, because writeToParcel is inherited unchanged.
     */
    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThumbnailTrack> {
            override fun createFromParcel(parcel: Parcel): ThumbnailTrack {
                return ThumbnailTrack(parcel)
            }

            override fun newArray(size: Int): Array<ThumbnailTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
