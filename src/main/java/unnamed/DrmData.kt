/*
 * Holds DRM data bytes with their scheme, and bases equality and hashing on the array's contents
 * rather than on the array's identity.
 */
package unnamed

class DrmData internal constructor(
    val data: ByteArray,
    val type: DrmScheme,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DrmData

        // contentEquals makes two instances with equal bytes in distinct arrays compare equal,
        // which matches contentHashCode below.
        if (!data.contentEquals(other.data)) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String = "DrmData(data=${data.contentToString()}, type=$type)"
}
