/*
 * Immutable pair of a source identifier and its playhead position.
 */
package unnamed

data class PlayheadPosition(
    val sourceId: String,
    val position: Double,
)
