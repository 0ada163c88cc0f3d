package unnamed

/**
 * Equality and hashing cover all three fields.
 */
data class PlayerViewConfig(
    val uiConfig: PlayerEvent,
    val hideFirstFrame: Boolean,
    val scalingMode: SortOrder
)
