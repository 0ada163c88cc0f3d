/*
 * Carries an optional replace-content duration and returns it through AdSettings. Equality and
 * hashing depend only on that value, so two configs with equal durations, or both null, are equal,
 * and null hashes to 0.
 */
package unnamed

class AdConfig(
    @JvmField val replaceContentDuration: Double?,
) : AdSettings {

    override fun getReplaceContentDuration(): Double? = replaceContentDuration

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AdConfig -> false
            replaceContentDuration != other.replaceContentDuration -> false

            else -> true
        }
    }

    override fun hashCode(): Int {
        return replaceContentDuration?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DefaultAdConfig(replaceContentDuration=$replaceContentDuration)"
    }
}
