/*
 * Immutable media segment: timing, gap flag, URI and an optional image tile, with a toString that
 * lists every field.
 */
package unnamed

data class MediaSegment(
    val startTime: Double,
    val duration: Double,
    val isGap: Boolean,
    val uri: String,
    val tile: ImageTile?,
) {
    override fun toString(): String =
        "Segment(startTime=$startTime, duration=$duration, isGap=$isGap, uri=$uri, tile=$tile)"
}
