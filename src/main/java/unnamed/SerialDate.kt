/*
 * Wraps a LocalDate so it is serialized through SerialDateSerializer. Ordering, equality, hashing
 * and text all delegate to the wrapped date, so toString gives the ISO year-month-day form. MIN
 * and MAX are the lowest and highest values under compareTo.
 */
package unnamed

import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable(with = SerialDateSerializer::class)
class SerialDate(@JvmField val date: LocalDate) : Comparable<SerialDate> {

    override fun compareTo(other: SerialDate): Int {
        return date.compareTo(other.date)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SerialDate -> false
            date != other.date -> false

            else -> true
        }
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    override fun toString(): String {
        return date.toString()
    }

    companion object {

        val MIN = SerialDate(LocalDate.MIN)

        val MAX = SerialDate(LocalDate.MAX)
    }
}
