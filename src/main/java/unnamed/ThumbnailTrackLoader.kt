/*
 * Fetches a thumbnail track from the network and parses it. It returns a one-element list on
 * success and an empty list on failure, and also sends an error on the callback's bus. An
 * IOException from parsing is classified by its cause: a SubtitleDecoderException maps to
 * UnsupportedCodecOrFormat, and anything else maps to ThumbnailLoadingFailed. Only parsing sits
 * inside the try, so other exception types, and any exception from loadTrack itself, propagate to
 * the caller.
 */
package unnamed

import androidx.media3.extractor.text.SubtitleDecoderException
import java.io.IOException

internal class ThumbnailTrackLoader(
    private val network: ThumbnailNetwork,
    private val parser: ThumbnailParser,
    private val callback: EventDispatcher,
) {

    suspend fun loadThumbnails(track: ThumbnailTrack): List<ThumbnailTrackContent> {
        return when (val result = network.loadTrack(track.id)) {
            is LoadSuccess -> try {
                listOf(ThumbnailTrackContent(parser.parse(track.id, result.data)))
            } catch (ex: IOException) {
                if (ex.cause is SubtitleDecoderException) {
                    PlayerLog.logger.e("Could not parse thumbnail track", ex)
                    callback.bus.send(
                        PlaybackError(
                            ErrorCode2.UnsupportedCodecOrFormat,
                            "Could not parse thumbnail track",
                        )
                    )
                } else {
                    PlayerLog.logger.e("Could not load thumbnail track", ex)
                    callback.bus.send(
                        PlaybackError(
                            ErrorCode2.ThumbnailLoadingFailed,
                            "Could not load thumbnail track",
                        )
                    )
                }
                emptyList()
            }

            is LoadFailure -> {
                // A network failure forwards its own error unchanged, with no log entry.
                callback.bus.send(result.error)
                emptyList()
            }
        }
    }
}
