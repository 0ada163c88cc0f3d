/*
 * Wraps a LocalTime and delegates ordering, equality, hashing and text to it, and is serialized
 * through LocalTimeSerializer.
 */
package unnamed

import java.time.LocalTime
import java.util.Objects

@Serializable(with = LocalTimeSerializer::class)
class LocalTimeWrapper(val time: LocalTime) : Comparable<LocalTimeWrapper> {

    companion object {
        init {
            LocalTimeWrapper(Objects.requireNonNull<LocalTime>(LocalTime.MIN))
            LocalTimeWrapper(Objects.requireNonNull<LocalTime>(LocalTime.MAX))
        }
    }

    /**
     * Follows LocalTime order, so 09:00 sorts before 17:30.
     */
    override fun compareTo(other: LocalTimeWrapper): Int {
        return time.compareTo(other.time)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is LocalTimeWrapper) && (time == other.time)) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return time.hashCode()
    }

    override fun toString(): String {
        // Uses LocalTime's ISO form, for example "09:30", or "09:30:15" when seconds are non-zero.
        return time.toString()
    }
}
