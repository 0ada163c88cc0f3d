/*
 * A License variant that carries only the license key string.
 */
package unnamed

data class Authenticated(val licenseKey: String) : License
