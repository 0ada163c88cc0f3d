/*
 * Immutable value pairing a current time with an optional device name.
 */
package unnamed

data class CastPayload(
    val currentTime: Double,
    val deviceName: String?
)
