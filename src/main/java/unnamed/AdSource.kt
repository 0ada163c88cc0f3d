/*
 * Holds an ad source's scan mode, tag and VAST load timeout. It writes them to a Parcel in that
 * order, and the shared creator builds instances back from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class AdSource(
    @JvmField public val type: ScanMode,
    @JvmField public val tag: String,
    @JvmField public val vastLoadTimeout: Double
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        dest.writeString(tag)
        dest.writeDouble(vastLoadTimeout)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdSource> = TypedParcelCreator2(4)
    }
}
