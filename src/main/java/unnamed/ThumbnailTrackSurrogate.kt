/*
 * A serializable thumbnail track; url must be given, while id and default may be left null.
 */
package unnamed

@Serializable
data class ThumbnailTrackSurrogate(
    val url: String?,
    val id: String? = null,
    val default: Boolean? = null
)
