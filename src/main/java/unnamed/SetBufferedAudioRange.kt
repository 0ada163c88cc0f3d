/*
 * Source action carrying a source id and its buffered audio range.
 */
package unnamed

internal data class SetBufferedAudioRange(
    override val sourceId: String,
    val bufferedRange: BufferedRange
) : SourceAction()
