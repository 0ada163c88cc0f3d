/*
 * Holds the analytics settings and makes them Parcelable so they can be passed between Android
 * components. writeToParcel and createFromParcel must keep the same field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsConfig(
    val licenseKey: String,
    val adTrackingDisabled: Boolean,
    val randomizeUserId: Boolean,
    val retryPolicy: RetryPolicy,
    val backendUrl: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AnalyticsConfig> {
        override fun createFromParcel(parcel: Parcel): AnalyticsConfig {
            // Reads the fields in the order writeToParcel writes them. Booleans come back from 1/0
            // ints, and the retry policy from its enum name, so valueOf throws on an unrecognised
            // name.
            return AnalyticsConfig(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                RetryPolicy.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AnalyticsConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(licenseKey)
            writeInt(if (adTrackingDisabled) 1 else 0)
            writeInt(if (randomizeUserId) 1 else 0)
            writeString(retryPolicy.name)
            writeString(backendUrl)
        }
    }

    override fun describeContents() = 0
}
