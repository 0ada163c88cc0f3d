/*
 * Wraps a ZoneOffset for serialization through UtcOffsetSerializer; equality, hash and text all
 * delegate to the wrapped offset.
 */
package unnamed

import java.time.ZoneOffset
import java.util.Objects

@Serializable(with = UtcOffsetSerializer::class)
class SerializableZoneOffset(val offset: ZoneOffset) {
    companion object {
        /**
         * A shared wrapper for the UTC offset, visible only within the module.
         */
        internal val UTC = SerializableZoneOffset(Objects.requireNonNull(ZoneOffset.UTC))
    }

    override fun equals(other: Any?): Boolean =
        other is SerializableZoneOffset && offset == other.offset

    override fun hashCode(): Int = offset.hashCode()

    override fun toString(): String = offset.toString()
}
