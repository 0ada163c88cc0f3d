/*
 * Wraps LicenseData: equality compares the whole data, the hash uses only data.content, and
 * toString prints the data.
 */
package unnamed

class LicenseValidated(val data: LicenseData) : Base() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LicenseValidated) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int = data.content.hashCode()

    override fun toString(): String = "LicenseValidated(data=$data)"
}
