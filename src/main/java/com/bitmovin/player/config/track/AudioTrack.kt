/*
 * Describes an audio track: it fixes the type to AUDIO, adds an optional language to the base
 * Track fields, and writes the language to a Parcel after the base fields, reading it back in that
 * same order.
 */
package com.bitmovin.player.config.track

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.json.AudioTrackAdapter
import com.google.gson.s.JsonAdapter
import com.google.gson.s.SerializedName
import java.util.UUID

@JsonAdapter(AudioTrackAdapter::class)
open class AudioTrack : Track {

    @SerializedName("lang")
    var language: String? = null
        private set

    @JvmOverloads
    constructor(
        url: String?,
        label: String? = null,
        id: String? = UUID.randomUUID().toString(),
        isDefault: Boolean = false,
        language: String? = null,
        roles: List<MediaTrackRole> = emptyList()
    ) : super(url, TrackType.AUDIO, label, id, isDefault, roles) {
        this.language = language
    }

    /**
     * The base constructor reads the Track fields first, so the language must come last, matching
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        this.language = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(this.language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrack> = object : Parcelable.Creator<AudioTrack> {
            override fun createFromParcel(parcel: Parcel): AudioTrack {
                return AudioTrack(parcel)
            }

            override fun newArray(size: Int): Array<AudioTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
