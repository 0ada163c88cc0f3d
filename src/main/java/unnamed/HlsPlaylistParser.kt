/*
 * Parses an HLS media playlist from raw bytes into timed image regions, returned as a
 * ParsedPlaylist, or returns a FailureResult2 when the header is missing or the playlist type is
 * not VOD. A first pass reads lines and gathers each segment's EXTINF duration, gap flag and tile
 * attributes in a SegmentBuilder. At each URI line it turns them into a MediaSegment whose start
 * time is the sum of earlier durations. A second pass resolves each non-gap segment's URI against
 * baseUri and expands it into one region per tile cell, or one full-frame region when the segment
 * has no tile data.
 */
package unnamed

import android.net.Uri

class HlsPlaylistParser(
    private val data: ByteArray,
    private val source: PlaylistSource,
    private val resolution: Resolution,
    private val baseUri: Uri,
) : suspend (LaunchScope) -> Any {
    override suspend fun invoke(scope: LaunchScope): Any {
        val reader = DoubleParserVersion2()
        reader.reset(data.size, data)
        val parsedSegments = mutableListOf<MediaSegment>()
        var currentSegmentBuilder = SegmentBuilder()
        var currentStartTime = 0.0
        var didFindEndMarker = false

        // Empty data yields no first line, which fails the same way as a wrong header.
        val firstLine = reader.readLine(TextCharsets.DEFAULT)?.g0()?.toString()
        if (firstLine?.startsWith("#EXTM3U") != true) return FailureResult2(
            PlaybackError(
                ErrorCode2.UnsupportedCodecOrFormat,
                "Missing playlist header."
            )
        )

        var line: String
        while (!didFindEndMarker) {
            // A null line ends the loop, so a playlist without EXT-X-ENDLIST is still parsed up to
            // the end of its data.
            line = reader.readLine(TextCharsets.DEFAULT)?.e0()?.toString() ?: break
            if (!line.isBlank()) {
                val tag = line
                when {
                    tag.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                        // Any value other than VOD aborts the parse; a playlist without this tag
                        // is never checked.
                        when (HlsTextUtils.tagValue(tag)) {
                            "VOD" -> {}
                            else -> return FailureResult2(
                                PlaybackError(
                                    ErrorCode2.UnsupportedCodecOrFormat,
                                    "Only VOD playlist type is supported."
                                )
                            )
                        }
                    }
                    tag.startsWith("#EXTINF") -> currentSegmentBuilder.duration =
                        HlsTextUtils.tagValue(tag.split(",").first()).toDouble()
                    tag.startsWith("#EXT-X-TILES") -> {
                        // A missing or malformed RESOLUTION, LAYOUT or DURATION throws an
                        // exception built from that attribute's name, not a FailureResult2.
                        val attributes = source.attributeParser.parse(HlsTextUtils.tagValue(tag))
                        val tileResolution = attributes["RESOLUTION"]?.let { HlsTextUtils.parseResolution(it) }
                            ?: throw com.bitmovin.player.core.d1.h("RESOLUTION")
                        val layout = attributes["LAYOUT"]?.let { value ->
                            val parts = HlsTextUtils.splitDimensions(value)
                            // The first number becomes the column count and the last the row
                            // count, matching the (columns, rows) destructuring below.
                            parts.first().toInt() to parts.last().toInt()
                        } ?: throw com.bitmovin.player.core.d1.h("LAYOUT")
                        // Zero or negative tile durations are rejected here.
                        val duration = attributes["DURATION"]?.toDouble()?.takeIf { it > 0.0 }
                            ?: throw com.bitmovin.player.core.d1.h("DURATION")
                        currentSegmentBuilder.tile = ImageTile(tileResolution, layout, duration)
                    }
                    tag.startsWith("#EXT-X-ENDLIST") -> {
                        didFindEndMarker = true
                    }
                    tag.startsWith("#EXT-X-GAP") -> {
                        currentSegmentBuilder.isGap = true
                    }
                    // Any non-tag line is taken as a segment URI; the pending tags attach to it,
                    // then a fresh builder keeps them from leaking into the next segment.
                    !tag.startsWith("#") ->  {
                        parsedSegments += MediaSegment(
                            currentStartTime,
                            currentSegmentBuilder.duration,
                            currentSegmentBuilder.isGap,
                            tag,
                            currentSegmentBuilder.tile
                        )
                        // For example, durations 4 and 6 give segments starting at 0 and 4.
                        currentStartTime += currentSegmentBuilder.duration
                        currentSegmentBuilder = SegmentBuilder()
                    }
                }
            }
        }
        val mutableListOfDoubles = mutableListOf<DoubleRange>()
        for (segment in parsedSegments) {
            // Gap segments add no regions, leaving a hole in the timeline.
            mutableListOfDoubles += if (!segment.isGap) {
                val uri = UriResolver.resolve(Uri.parse(segment.uri), baseUri)
                segment.tile?.let { tile ->
                    val tiles  = mutableListOf<DoubleRange>()
                    var elapsedDuration = 0.0

                    val (columns, rows) = tile.layout
                    // Walks the tile grid row by row until the segment's duration is covered
                    grid@ for (row in 0 until rows) {
                        for (column in 0 until columns) {
                            // For example, start 10, duration 9, tile duration 4, layout 2x2:
                            // cells start at 10, 14 and 18, then the elapsed 12 reaches 9 and the
                            // loop stops, so the last cell ends at 22, past the segment's end at
                            // 19.
                            val startTime = segment.startTime + elapsedDuration
                            val endTime = startTime + tile.duration
                            tiles += DoubleRange(
                                startTime = startTime,
                                endTime = endTime,
                                x = column * tile.resolution.width,
                                y = row * tile.resolution.height,
                                width = tile.resolution.width,
                                height = tile.resolution.height,
                                uri = uri,
                                uriString = uri.toString(),
                            )

                            elapsedDuration += tile.duration
                            // If the grid runs out first, the remaining segment time gets no
                            // regions.
                            if (elapsedDuration >= segment.duration) {
                                break@grid
                            }
                        }
                    }
                    tiles
                } ?: listOf(
                    DoubleRange(
                        startTime = segment.startTime,
                        endTime = segment.startTime + segment.duration,
                        x = 0,
                        y = 0,
                        width = resolution.width,
                        height = resolution.height,
                        uri = uri,
                        uriString = uri.toString(),
                    ),
                )
            } else {
                emptyList()
            }
        }
        return ParsedPlaylist(mutableListOfDoubles)
    }
}
