/*
 * Wraps a string so that equality, hashing and toString all come straight from flagDetails.
 */
package unnamed

internal class StringWrapper(
    val flagDetails: String
) {
    override fun equals(other: Any?): Boolean {
        if (other is StringWrapper) {
            return flagDetails == other.flagDetails
        }
        return false
    }

    override fun hashCode(): Int = flagDetails.hashCode()
    override fun toString(): String = flagDetails
}
