/*
 * Reports how much media is buffered ahead of or behind the playhead of one source, as a
 * BufferLevel for video or audio. computeRange reads the buffered range from the player state
 * flows, measures its distance from the source's playback time, clamps that at zero and pairs it
 * with a maximum from the settings. The playback time counts only while this source is the active
 * one.
 */
package unnamed

internal class DurationRangeProvider(
    private val sourceId: String,
    private val playerState: MediaSource,
    private val settings: RangeSettings,
) : RangeProvider {

    /**
     * Zero while another source is active, so a buffer end of 30.0 then gives a forward level of
     * 30.0 rather than a distance from another source's playhead.
     */
    private val sourceTime: Double
        get() {
            return if (playerState.store.state.activeSourceId.flow.value == sourceId) {
                playerState.store.state.timeMs.flow.value
            } else {
                0.0
            }
        }

    override fun computeRange(type: BufferType, mediaType: MediaType): BufferLevel? {
        return when (type) {
            BufferType.ForwardDuration -> {
                val end = when (mediaType) {
                    MediaType.Video -> {
                        // A missing end gives 0.0; an end of 12.5 at time 10.0 gives 2.5, and a
                        // playhead past the end gives 0.0, not a negative level.
                        playerState.playerState.videoBufferState.flow.value.end?.let { bufferedEnd ->
                            (bufferedEnd - sourceTime).coerceAtLeast(0.0)
                        } ?: 0.0
                    }
                    MediaType.Audio -> {
                        playerState.playerState.audioBufferState.flow.value.end?.let { bufferedEnd ->
                            (bufferedEnd - sourceTime).coerceAtLeast(0.0)
                        } ?: 0.0
                    }
                }

                // The setting is divided by one million, so 30,000,000 becomes 30.0.
                val max = settings.maxForwardDuration / 1_000_000.0
                BufferLevel(end, max, mediaType, BufferType.ForwardDuration)
            }
            BufferType.BackwardDuration -> {
                val start = when (mediaType) {
                    MediaType.Video -> {
                        // Backward level is time minus buffered begin, so time 10.0 with begin 4.0
                        // gives 6.0, clamped at 0.0.
                        playerState.playerState.videoBufferState.flow.value.begin?.let { bufferedBegin ->
                            (sourceTime - bufferedBegin).coerceAtLeast(0.0)
                        } ?: 0.0
                    }
                    MediaType.Audio -> {
                        playerState.playerState.audioBufferState.flow.value.begin?.let { bufferedBegin ->
                            (sourceTime - bufferedBegin).coerceAtLeast(0.0)
                        } ?: 0.0
                    }
                }

                val max = settings.maxBackwardDuration / 1_000_000.0
                BufferLevel(start, max, mediaType, BufferType.BackwardDuration)
            }
        }
    }
}
