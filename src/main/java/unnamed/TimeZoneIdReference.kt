/*
 * A mutable property reference to TimeZoneSettings.timeZoneId: get reads the field and set writes
 * it, casting the receiver to TimeZoneSettings and the value to String, so a receiver or value of
 * another type makes the cast throw. INSTANCE is a ready-made shared reference.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class TimeZoneIdReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        return (receiver as TimeZoneSettings).timeZoneId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as TimeZoneSettings).timeZoneId = value as String
    }

    companion object {
        @JvmField
        val INSTANCE: TimeZoneIdReference =
            TimeZoneIdReference(
                TimeZoneSettings::class.java,
                "timeZoneId",
                "getTimeZoneId()Ljava/lang/String;",
                0
            )
    }
}
