/*
 * Supplies a license key given directly as a string. Instances are equal when their key strings
 * match, and toString prints the key in full.
 */
package unnamed

class ProvidedLicenseKey(val licenseKey: String) : LicenseSource {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProvidedLicenseKey) return false

        if (licenseKey != other.licenseKey) return false

        return true
    }

    override fun hashCode(): Int {
        return licenseKey.hashCode()
    }

    override fun toString(): String = "Provided(licenseKey=$licenseKey)"
}
