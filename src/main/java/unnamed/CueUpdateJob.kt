/*
 * For each playback handler, when the timed metadata has cues and a track index was given, works
 * out the cue start in seconds for that track's source. It stores that start in the handler's
 * cache and posts the resulting cue to the source's event bus.
 */
package unnamed

class CueUpdateJob(private val session: PlaybackSession, private val request: TimedMetadata, private val startTime: Double, private val trackIndex: Int?) {

    suspend fun run() {
        session.handlers.forEach { exchange ->
            with(request) {
                if (cues.isNotEmpty()) {
                    trackIndex?.let { trackIndex ->
                        val mediaItem = exchange.config.currentTimeline().fill(trackIndex, MediaTimeline(), 0L).mediaItem
                        // The clock entry for this media item must be a TrackSelectionController,
                        // or the cast throws.
                        val source = exchange.clock.lookup(WebinarController.keyOf(mediaItem)) as TrackSelectionController
                        val mediaSourceStatus = (exchange.dataSource.resolve(source.sourceId, ViewModelState::class) as ViewModelState).playerState.state.getValue() as SourceStatus?
                        val startTimeSeconds = when (mediaSourceStatus) {
                            null -> null
                            is LiveState -> startTime
                            else -> if (source.sourceConfig().streamType == StreamType.Hls) startTime else mediaSourceStatus.startTime / 1000.0 + startTime
                        } ?: startTime
                        // The start is cached even when toCue then yields nothing to post.
                        exchange.cache[presentationTimeUs(-9223372036854775807L)] = startTimeSeconds
                        StackTraceHelper.toCue(this, startTimeSeconds)?.let { (cueType, cueName) ->
                            source.eventBus.post(CueRequest(cueType as CueKind, cueName as String))
                        }
                    }
                }
            }
        }
    }
}
