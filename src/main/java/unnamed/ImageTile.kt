package unnamed

/**
 * An image tile with its resolution, layout and duration.
 */
data class ImageTile(
    val resolution: Resolution,
    val layout: Pair<Int, Int>,
    val duration: Double,
)
