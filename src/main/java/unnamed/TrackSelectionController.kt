/*
 * Exposes track, quality, duration and thumbnail queries and commands for the one media source
 * named by sourceId, and works only while a PlayerSession is assigned to playerSource. Commands
 * first check attachment, then whether the cast session is Connected or Disconnecting, and
 * dispatch a remote or local selection action to the source's store. Misuse is reported as a
 * PlaybackError through eventBus. Getters read the same store state and fall back to empty lists,
 * null, -1.0 or Unloaded when detached. Thumbnails come either from a DASH image adaptation in the
 * current timeline's manifest or from a prepared thumbnail track set.
 */
package unnamed

import android.net.Uri
import kotlin.reflect.KClass

/**
 * Marker for an unset time, compared against window start, availability start and period duration
 * before those values are used in arithmetic.
 */
private const val TIME_UNSET = -9223372036854775807L
/**
 * Adaptation type value that buildThumbnailResult treats as an image adaptation.
 */
private const val TRACK_TYPE_IMAGE = 4

class TrackSelectionController internal constructor(
    private val sourceId: String,
    private val owner: MediaItem2,
    private val eventBus: PlayerEventForwarder2
) : ClickTarget {
    /**
     * While this is null, the track and quality commands report IncorrectApiUsage and the getters
     * return their fallback values.
     */
    var playerSource: PlayerSession? = null

    private val cache: ContextHolder2<Cache> = ContextHolder2(16)

    /**
     * Forwards an IncorrectApiUsage error naming the caller, so a call made before attachment
     * reaches listeners instead of vanishing.
     */
    private fun reportNotAttached(methodName: String) {
        eventBus.forwardEvent(
            PlaybackError(
                ErrorCode2.IncorrectApiUsage,
                "Source is not attached, therefore $methodName has no effect"
            )
        )
    }

    private fun reportUnsupported(message: String) {
        eventBus.forwardEvent(PlaybackError(ErrorCode2.FeatureContextuallyUnsupported, message))
    }

    /**
     * Returns the session's dispatcher, or records a diagnostic and returns null when no session
     * is attached.
     */
    fun currentDispatcher() = playerSource?.dispatcher ?: run {
        Diagnostics.report("The source is not attached to any player")
        null
    }

    override val host: MediaItem2
        get() = owner

    override fun isAttached(): Boolean = playerSource != null

    override fun setAudioTrack(track: String) {
        if (!isAttached()) return this.reportNotAttached("setAudioTrack")
        // Even after the attachment check, a session without an audioTrackSource ends the call
        // without reporting anything.
        val source = playerSource?.audioTrackSource ?: return
        source.value.run {
            val store = store
            val state = store.session()?.connectionState?.value
            // The same Connected-or-Disconnecting test as isCasting picks the remote queue over
            // the local audioTracks. A name with no match dispatches nothing and reports nothing.
            if (state == ConnectionState.Connected || state == ConnectionState.Disconnecting) {
                currentState().queue.value.firstOrNull { it.name == track }?.let {
                    store.dispatch(SelectRemoteAudioTrack(source = source.name, track = it))
                }
            } else {
                currentState().audioTracks?.firstOrNull { it.name == track }?.let {
                    store.dispatch(SelectLocalAudioTrack(source = source.name, track = it))
                }
            }
        }
    }

    override fun addListener(callback: (Any) -> Unit) = eventBus.addListener(callback)
    override fun <E : Any> addTypedListener(type: KClass<E>, callback: (E) -> Unit) {
        eventBus.storeListener(type, ListenerWrapper2(callback), true)
    }

    override fun setSubtitleTrack(track: String?) {
        if (!isAttached()) return reportNotAttached("setSubtitleTrack")
        val source = playerSource?.audioTrackSource ?: return
        source.value.run {
            val store = store
            val connectionState = store.session()?.connectionState?.value
            if (connectionState == ConnectionState.Connected || connectionState == ConnectionState.Disconnecting) {
                val item = currentState().history.value.firstOrNull { it.id == track }
                // A null track clears the subtitle by dispatching a null item. A non-null id that
                // matches no track returns without dispatching, so an unknown id never clears the
                // current subtitle.
                if (track != null && item == null) return
                store.dispatch(SetRemoteSubtitle(source = source.name, item))
            } else {
                val item = currentState().subtitleTracks.firstOrNull { it.id == track }
                if (track != null && item == null) return
                store.dispatch(SetLocalSubtitle(source = source.name, item))
            }
        }
    }

    /**
     * True only when the source's errorMessage state currently holds a LiveWindowInformation, and
     * false when detached.
     */
    fun isLive(): Boolean {
        return playerSource?.source?.currentState()?.errorMessage?.value is LiveWindowInformation
    }

    override fun setVideoQuality(quality: String) {
        if (!isAttached()) return this.reportNotAttached("setVideoQuality")
        // Fixed qualities are refused during casting before any lookup takes place.
        if (isCasting()) return reportUnsupported(
            "Selecting fixed video qualities is not supported while casting"
        )
        val cached = playerSource?.audioTrackSource ?: return
        // "auto" in any letter case, such as "AUTO", selects VideoQuality.AUTO. Any other string
        // must equal a quality name exactly, and an unknown name dispatches nothing.
        cached.value.let { source ->
            val selected = if (quality.equals("auto", ignoreCase = true)) VideoQuality.AUTO
            else source.currentState().videoQualities?.firstOrNull { it.name == quality }
            if (selected != null) source.store.dispatch(
                SetRemoteVideoQuality(
                    cached.name,
                    selected
                )
            )
        }
    }

    override fun setAudioQuality(quality: String) {
        if (!isAttached()) return this.reportNotAttached("setAudioQuality")
        if (isCasting()) return reportUnsupported(
            "Selecting fixed audio qualities is not supported while casting"
        )
        val cached = playerSource?.audioTrackSource ?: return
        // Follows the same rules as setVideoQuality, using AudioQuality.AUTO and the
        // audioQualities list.
        cached.value.let { source ->
            val selected = if (quality.equals("auto", ignoreCase = true)) AudioQuality.AUTO
            else source.currentState().audioQualities?.firstOrNull { it.name == quality }
            if (selected != null) source.store.dispatch(
                SetRemoteAudioQuality(
                    cached.name,
                    selected
                )
            )
        }
    }

    /**
     * While casting, the list comes from the remote queue, otherwise from the local tracks;
     * detached yields an empty list.
     */
    override val audioTracks: List<AudioTrack2>
        get() = if (isCasting()) {
            tryReactVM { it.currentState()?.queue?.value } ?: emptyList()
        } else {
            tryReactVM { it.currentState()?.audioTracks } ?: emptyList()
        }

    /**
     * The local listing hides tracks flagged isDefault, in step with subtitleTrack below.
     */
    override val subtitleTracks: List<TextTrackInfo>
        get() = if (isCasting()) {
            tryReactVM { it.currentState()?.history?.value } ?: emptyList()
        } else {
            playerSource?.source?.let { vm ->
                vm.currentState()?.subtitleTracks?.filter { !it.isDefault }
            } ?: emptyList()
        }

    /**
     * Null when detached. While casting it reads the remote tags state, otherwise the track inside
     * the local audioTrack state.
     */
    override val audioTrack: AudioTrack2?
        get() = playerSource?.let { source ->
            if (isCasting()) {
                source.source.currentState().tags.value
            } else {
                source.source.currentState().audioTrack?.track
            }
        }

    override val subtitleTrack: TextTrackInfo?
        get() = playerSource?.let { source ->
            if (isCasting()) {
                source.source.currentState().lastUpdate.value
            } else {
                source.source.currentState().flags.value?.takeIf { !it.isDefault }
            }
        }

    /**
     * While casting, each read forwards a FeatureContextuallyUnsupported error and still returns
     * AUTO.
     */
    override val videoQuality: VideoQuality?
        get() = if (isCasting()) {
            reportUnsupported(
                "Selecting fixed video qualities is not supported while casting"
            ).let { VideoQuality.AUTO }
        } else {
            tryReactVM { it.currentState()?.lastVideoQuality?.value }
        }

    override val audioQuality: AudioQuality?
        get() = if (isCasting()) {
            reportUnsupported("Selecting fixed audio qualities is not supported while casting")
                .let { AudioQuality.AUTO }
        } else {
            tryReactVM { it.currentState()?.audioTrack?.toAudioQuality() }
        }

    /**
     * Uses the same casting rule as the single-value getters: the error is forwarded and an empty
     * list is returned.
     */
    override val videoQualities: List<VideoQuality>
        get() = if (isCasting()) {
            reportUnsupported(
                "Selecting fixed video qualities is not supported while casting"
            ).let { emptyList() }
        } else {
            tryReactVM { it.currentState()?.videoQualities } ?: emptyList()
        }

    override val audioQualities: List<AudioQuality>
        get() = if (isCasting()) {
            reportUnsupported("Selecting fixed audio qualities is not supported while casting")
                .let { emptyList() }
        } else {
            tryReactVM { it.currentState()?.audioQualities } ?: emptyList()
        }

    /**
     * Unloaded is the fallback when detached or when the state has no status.
     */
    override val loadState: LoadState
        get() = tryReactVM { it.currentState()?.status?.value } ?: LoadState.Unloaded

    /**
     * Disconnecting counts as casting, so commands keep going to the remote branch until the state
     * leaves both values. Returns false when detached.
     */
    fun isCasting(): Boolean {
        val state = playerSource?.source?.store?.session()?.connectionState?.value
        return state == ConnectionState.Connected || state == ConnectionState.Disconnecting
    }

    /**
     * Without a session or a factory it returns a BufferLevel with -1.0 in both numeric fields.
     */
    fun createSegmentInfo(bufferType: BufferType, type: MediaType3): BufferLevel {
        return (playerSource?.segmentInfoFactory
            ?.create(bufferType, type)
            ?: BufferLevel(-1.0, -1.0, type, bufferType))
    }

    /**
     * Runs block on the attached MediaSource2, or returns null without calling it when detached.
     */
    private fun <V> tryReactVM(block: (MediaSource2) -> V): V? =
        playerSource?.source?.let { block(it) }

    /**
     * True when the store's activeSourceId equals this controller's sourceId.
     */
    private fun PlayerSession.isActiveSource(): Boolean {
        return source?.store?.source()?.activeSourceId?.value == sourceId
    }

    override val isActiveSource: Boolean
        get() = playerSource?.isActiveSource() == true

    override val duration: Double
        get() {
            // Only a Connected session on the active source reads ownerDuration. Disconnecting,
            // local playback or an inactive source read sourceDuration, and -1.0 is returned when
            // detached or when the value is null.
            return ((playerSource?.source?.let { vm ->
                if (vm.store.session()?.connectionState?.value == ConnectionState.Connected) {
                    if (isActiveSource) vm.currentState()?.ownerDuration?.value
                    else vm.currentState()?.sourceDuration
                } else vm.currentState()?.sourceDuration
            })) ?: -1.0
        }

    override fun getThumbnailAt(time: Double): DoubleRange? {
        val source = playerSource ?: return null
        val dash = source.dashSource ?: return null
        dash.run {
            val resolution = resolutionState.value
            // When isReady is false and the window carries a DashManifest, the answer comes only
            // from the manifest path. A missing manifest falls through to the thumbnail track set.
            if (!isReady) {
                val timeline = timelineSource.currentTimeline()
                val manifest = Logger6.findWindow(timeline, id)?.manifest as? DashManifest
                if (manifest != null) {
                    val window = Logger6.findWindow(timeline, id)
                    if (window == null) {
                        Log2.warn("No ExoPlayer window found for source with ID $id")
                        return null
                    }
                    // If no period contains the time, the lookup ends with null.
                    val periodIndex = findPeriodIndex(window, time, timeline) ?: return null
                    return when (val thumbData = buildThumbnailResult(
                        manifest,
                        periodIndex,
                        time, { baseUrlSelector.select(it) }, resolution
                    )) {
                        is ThumbnailSuccess -> { thumbData.thumbnail }
                        is Failure -> {
                            // A parsing failure is forwarded as ThumbnailParsingFailed and the
                            // method returns null.
                            dispatcher.bus.forwardEvent(
                                PlaybackError(
                                    ErrorCode2.ThumbnailParsingFailed, thumbData.message
                                )
                            );null
                        }
                    }
                }
            }
            // Otherwise use the thumbnail track closest to the requested resolution, or the first one.
            val thumbnailSet = thumbnailSet
            // Among adaptive tracks, the one closest to the current resolution by compareDistance
            // wins. If there are none, the first item of any kind is used.
            val track = thumbnailSet.items
                .filterIsInstance<AdaptiveThumbnailTrack>()
                .minByOrNull { HexEncoder.compareDistance(it.resolution, resolution) }
                ?: thumbnailSet.items.firstOrNull()
            if (track?.items != null) {
                // The comparator treats a thumbnail ending before time as smaller and one starting
                // after it as larger, so the items must be sorted by time. For example, time 7
                // over [0,5],[5,10] lands on index 1.
                val index = track.items.binarySearch { thumbnail ->
                    when {
                        thumbnail.end < time -> -1
                        thumbnail.start > time -> 1
                        else -> 0
                    }
                }
                // A negative index means no thumbnail covers the time, which gives null.
                if (index >= 0) {
                    val items = track.items
                    // On a shared boundary the earlier thumbnail wins. For [0,5],[5,10] and time
                    // 5, a hit on index 1 returns [0,5] because its end 5 >= 5.
                    if (index > 0 && items[index - 1].end >= time) {
                        return items[index - 1]
                    }
                    return items[index]
                }
            }
        }
        return null
    }

    /**
     * Returns the period's position counted from window.firstPeriodIndex. Times are compared in
     * milliseconds after subtracting the window start, which counts as 0 when unset. For example,
     * 12.5 s becomes 12500 ms, and a period at 10000 ms lasting 5000 ms matches. A period with
     * unset duration matches any time from its start onward.
     */
    private fun findPeriodIndex(
        window: MediaTimeline,
        time: Double,
        timeline: Timeline
    ): Int? {
        if (window.isPlaceholder) return null
        val offset = window.windowStartTimeMs.let {
            if (it == TIME_UNSET) null
            else it
        } ?: 0L
        var i = 0
        // One PeriodHolder is reused for every getPeriod call in the loop.
        val period = PeriodHolder()
        val requestTime = (time * 1000.0).toLong()
        var index = window.firstPeriodIndex
        while (index <= window.lastPeriodIndex) {
            val current = timeline.getPeriod(index, period, false)
            if (Util.usToMs(current.positionUs) <= requestTime - offset) {
                if (Util.usToMs(current.durationUs) == TIME_UNSET) {
                    return i
                }
                if (Util.usToMs(current.durationUs) + Util.usToMs(current.positionUs) >= requestTime - offset) {
                    return i
                }
            }

            i++
            index++
        }
        return null
    }

    /**
     * Works in seconds. Period start is the availability start plus period.startMs, and
     * requestTime must lie inside the period unless its duration is unset. It then picks the image
     * representation whose tile size is closest to resolution, finds the segment holding the time
     * and splits that segment evenly among its grid tiles.
     */
    private fun buildThumbnailResult(
        manifest: DashManifest,
        periodIndex: Int,
        requestTime: Double,
        urlTemplate: (List<UrlTemplate>) -> String,
        resolution: Resolution
    ): ThumbnailData {
        // An out-of-range index becomes a Failure before getPeriod is ever called.
        if (periodIndex < 0 || periodIndex >= manifest.periods.size) return Failure(
            "Unable to retrieve DASH image adaptation thumbnail: Invalid period index."
        )
        val index = periodIndex
        // A missing image adaptation counts as success with no thumbnail, so getThumbnailAt
        // returns null without reporting an error.
        val period = manifest.getPeriod(index)

        // Find the first image adaptation
        val imageAdaptation = period.adaptations.firstOrNull { it.type == TRACK_TYPE_IMAGE }
            ?: return ThumbnailSuccess(null)

        // Only representations whose MIME top-level type is image are kept. If none remain, the
        // result is the no-valid-representation Failure.
        val thumbnailRepresentations = imageAdaptation.descriptors.filterIsInstance(
            Representation::class.java
        ).filter { rep ->
            "image" == MimeTypes.getTopLevelType(rep.frame.mimeType)
        }
        // This is calculated ONLY when an image adaptation exists.
        val periodDuration = manifest.getPeriodDurationUs(index)
        // Period starts count from the availability start, which is unset (0) for a static
        // manifest.
        val availabilityStart: Double =
            manifest.availabilityStartTimeMs.let { if (it == TIME_UNSET) 0.0 else it.toDouble() / 1000.0 }
        val dashPeriodStart: Double =
            availabilityStart + period.startMs.toDouble() / 1000.0 // Calculate total offset (availability start + current period start)

        // Check if the time is within this period; an unset period duration leaves its end open
        if (requestTime < dashPeriodStart
            || (periodDuration != TIME_UNSET && requestTime > dashPeriodStart + periodDuration / 1E6)
        ) {
            val message = "Unable to retrieve DASH image adaptation thumbnail: Requested time " +
                    "$requestTime is not within a period."
            return Failure(message)
        }

        // Pair each representation with the size of a single tile
        return thumbnailRepresentations.map { representation ->
            val (tileWidth, tileHeight) = representation.parseThumbnailTileSize()
            val frame = representation.frame
            // Tile size is the frame divided by the grid using integer division: a 1600x720 sprite
            // with a 5x4 grid gives 320x180 tiles, which are compared with the requested
            // resolution.
            Resolution(frame.width / tileWidth, frame.height / tileHeight) to representation
        }.minByOrNull { HexEncoder.compareDistance(it.first, resolution) }
            .let { info ->
                if (info != null) {
                    val cachedScaled = info.first
                    val cachedRepresentation = info.second
                    val cachedPeriodStart = dashPeriodStart
                    val cachedPeriodDuration = periodDuration
                    // The request time is made relative to the period start in microseconds,
                    // because the segment timeline numbers segments within the period.
                    val adjustedRequestTimeUs =
                        TimeConverter.secondsToMicros(requestTime) - TimeConverter.secondsToMicros(
                            cachedPeriodStart
                        )
                    val segmentTimeline = cachedRepresentation.segmentTimeline
                    val segmentNum = segmentTimeline.getSegmentNum(
                        adjustedRequestTimeUs, cachedPeriodDuration
                    )

                    val segmentDuration =
                        segmentTimeline.getDurationUs(segmentNum, cachedPeriodDuration) / 1E6
                    // Calculate the segment's start time relative to the overall stream
                    val estimatedSegmentStart =
                        segmentTimeline.getStartTimeUs(segmentNum) / 1E6 + cachedPeriodStart

                    val (tileWidth, tileHeight) = cachedRepresentation.parseThumbnailTileSize()
                    val segmentRef = segmentTimeline.getSegmentRef(
                        cachedRepresentation, segmentNum
                    )
                    // The base URL that urlTemplate picks from the representation's media URLs is
                    // combined with the segment's own URL.
                    val sourceUrl = UrlResolver.resolveUrl(
                        urlTemplate(cachedRepresentation.mediaUrls),
                        segmentRef.url
                    )
                    val tileCount = tileHeight * tileWidth
                    val estimatedTileDuration = segmentDuration / tileCount

                    // Example: a 60 s segment starting at 60 s with a 5x4 grid gives 20 tiles of 3
                    // s each. Time 70 gives tileOffset 3, so x is 3 tile widths, y is 0 and the
                    // range runs from 69 to 72 s.
                    val tileOffset = ((requestTime - estimatedSegmentStart) / estimatedTileDuration).toInt()
                    val x = (tileOffset % tileWidth) * cachedScaled.width
                    val y = (tileOffset / tileWidth) * cachedScaled.height
                    val from = tileOffset * estimatedTileDuration + estimatedSegmentStart
                    val to = (tileOffset + 1) * estimatedTileDuration + estimatedSegmentStart
                    val w = cachedScaled.width
                    val h = cachedScaled.height
                    val u = Uri.parse(sourceUrl)

                    ThumbnailSuccess(
                        DoubleRange(from, to, x, y, w, h, u, sourceUrl)
                    )
                } else Failure(
                    "Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation."
                )
            }
    }

    /**
     * Listener registration goes straight to eventBus, whether or not a session is attached.
     */
    override fun registerHandler(key: Class<*>, listener: EventListener) {
        eventBus.bindListener(key, listener)
    }

    /**
     * The callback is cast to the nullable-argument function type that eventBus.removeListener
     * takes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun removeTypedListener(type: KClass<*>, callback: (Any) -> Unit) {
        eventBus.removeListener(type, callback as (Any?) -> Unit)
    }

    override fun removeListener(callback: EventListener) {
        eventBus.removeEventListener(callback)
    }
}
