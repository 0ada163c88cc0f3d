package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SynchronizationConfigEntry(val source: String, val method: ImageInfo) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SynchronizationConfigEntry) return false

        if (source != other.source) return false
        if (method != other.method) return false

        return true
    }

    /**
     * Combines source, then method, with the usual 31 multiplier, so equal values always share a
     * hash; swapping the field order changes the results.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + method.hashCode()
        return result
    }

    override fun toString(): String {
        return "SynchronizationConfigEntry(source=$source, method=$method)"
    }

}
