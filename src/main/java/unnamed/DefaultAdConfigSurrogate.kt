/*
 * Serializable AdConfig carrying only an optional replaceContentDuration value.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultAdConfigSurrogate(override val replaceContentDuration: Double?) : AdConfig {
  companion object
}
