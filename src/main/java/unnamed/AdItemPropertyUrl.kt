/*
 * Wraps one URL string in a type that kotlinx.serialization can encode and decode.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AdItemPropertyUrl(val url: String)
