/*
 * Serializable shape of a linear ad. Decoding fails unless isLinear is present, despite its true
 * default, and data needs a contextually registered serializer.
 */
package unnamed

import kotlinx.serialization.Contextual
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class DefaultLinearAdSurrogate(
    val width: Int,
    val height: Int,
    @Required val isLinear: Boolean = true,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    @Contextual val data: Payload?,
    val duration: Double,
    val skippableAfter: Double?
)
