/*
 * Chooses a Renderer for a fetched source by kind: 0 for GIF data, 1 for SVG, and any other kind
 * for video mime types. It returns null when the data or the type does not match.
 */
package unnamed

class ImageTypeDetector(val kind: Int) : RendererFactory {
    override fun createRenderer(
        result: FetchRequest,
        options: DecodeOptions
    ): Renderer? = when (kind) {
        0 -> {
            val source = result.source.source()
            // Only the first bytes are compared against either signature.
            if (source.rangeEquals(0, gif89aSignature) || source.rangeEquals(0, gif87aSignature)) SourceAdapter(result.source, options, 0)
            else null
        }
        1 -> {
            if (result.mimeType == "image/svg+xml") {
                SourceAdapter(result.source, options, 1)
            } else {
                val source = result.source.source()

                // The data must begin with leftAngleBracket before the tag search runs.
                if (source.rangeEquals(0, leftAngleBracket)) {
                    // Search for the tag within the first 1024 bytes.
                    val bytes = svgTag.data
                    require(bytes.isNotEmpty()) { "bytes is empty" }
                    val firstByte = bytes[0]
                    // Ends the scan early enough for a whole tag to fit in 1024 bytes; a 4-byte
                    // tag, for example, gives a limit of 1020.
                    val limit = 1024L - bytes.size
                    var fromIndex = 0L
                    var index = -1L
                    while (true) {
                        if (fromIndex >= limit) {
                            index = -1L
                            break
                        }
                        // Finds the tag's first byte, compares the full tag at that position, and
                        // on a mismatch resumes one byte later.
                        index = source.indexOf(firstByte, fromIndex, limit)
                        if (index == -1L || source.rangeEquals(index, svgTag)) break
                        fromIndex = index + 1L
                    }
                    if (index == -1L) null
                    else SourceAdapter(result.source, options, 1)
                } else {
                    null
                }
            }
        }
        else -> {
            // A null mime type compares null == true, which is false.
            if (result.mimeType?.startsWith("video/") == true) {
                VideoFrameFetcher(result.source, options)
            } else {
                null
            }
        }
    }
}
