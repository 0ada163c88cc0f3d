/*
 * A mutable holder for optional source start options, with every field defaulting to null.
 */
package unnamed

@ConfigModel
data class SourceOptionsContainer(
    var persistentPoster: Boolean? = null,
    var startOffset: Double? = null,
    var startOffsetTimelineReference: ColorMode? = null,
)
