/*
 * Mutable property reference to NumericState.minutesOfHour; get and set cast the receiver to
 * NumericState, and set casts the value to a nullable Int.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

object MinutesOfHourProperty : MutablePropertyReference1Impl(NumericState::class.java, "minutesOfHour", "getMinutesOfHour()Ljava/lang/Integer;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NumericState).minutesOfHour
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as NumericState).minutesOfHour = value as Int?
    }
}
