/*
 * Packs several small suspend tasks into one callable: caseIndex picks the branch, and receiver,
 * arg1 and arg2 are untyped slots that each branch casts to the types it needs. invoke first calls
 * create to get a fresh instance, whose receiver is either the invoke argument (cases 1 to 4) or
 * the stored one. It then runs invokeSuspend on that copy. The branches register animation
 * callbacks, write a map entry, launch a playlist load, load a bitmap or thumbnail bytes, compute
 * two timestamp ranges, or dispatch track events to a store.
 */
package unnamed

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Pair
import android.webkit.URLUtil
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.text.q
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Coroutine body that runs one of several small tasks, picked by [caseIndex].
 */
class MediaLoadLambda(
    var receiver: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val caseIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null; create uses this form for cases 1 to 4 and sets receiver right after.
     */
    constructor(arg1: Any?, arg2: Any?, caseIndex: Int) : this(null, arg1, arg2, caseIndex)

    // Cases 1 to 4 run on the value passed to invoke; the others keep the receiver they were built with.
    fun create(scope: Any?): MediaLoadLambda = when (caseIndex) {
        1, 2, 3, 4 -> MediaLoadLambda(arg1, arg2, caseIndex).also { it.receiver = scope }
        else -> MediaLoadLambda(receiver, arg1, arg2, caseIndex)
    }

    /**
     * Runs on the new instance from create rather than on this one, so this object's receiver is
     * never overwritten by the argument passed here.
     */
    override suspend fun invoke(scope: Any?): Any? = create(scope).invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0: wraps the drawable as an animated one and registers a bridge holding
                // both actions; the actions are stored there, not invoked here.
                val drawable = PlatformCompatHelper.toAnimatedImageDrawable(receiver as Drawable)
                val firstAction = arg1 as () -> Any?
                val secondAction = arg2 as () -> Any?
                PlatformCompatHelper.registerAnimationCallback(
                    drawable,
                    AnimationCallbackBridge(firstAction, secondAction)
                )
                return Unit
            }
            1 -> {
                // Case 1: stores value under key; a null Long is passed to put as is.
                val preferences = receiver as MutableRateMap
                val key = arg1 as PreferenceKey
                val value = arg2 as Long?
                preferences.put(key, value)
                return Unit
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val source = arg1 as PlaylistSource
                val uri = arg2 as Uri
                // Case 2: returns whatever launchWithDefaults returns; the load work itself is the
                // IndexedSuspendLambda built here from source and uri.
                return CoroutineBuilders.launchWithDefaults(scope, null, IndexedSuspendLambda(source, uri, null, 25), 3)
            }
            3 -> {
                val manager = arg2 as AssetManager
                (receiver as CoroutineScope).coroutineContext.ensureActive()
                val s = arg1 as String
                // An empty path yields null without any I/O.
                if (s.isEmpty()) {
                    return null
                } else {
                    var stream: InputStream? = null
                    var bitmap: Bitmap? = null
                    try {
                        // Network URLs are read over a URL connection; any other string is opened
                        // as an asset path through the AssetManager.
                        if (URLUtil.isNetworkUrl(s)) {
                            stream = URL(s).openConnection().getInputStream()
                        } else {
                            stream = manager.open(s)
                        }
                        bitmap = BitmapFactory.decodeStream(stream)
                    } catch (e: Exception) {
                        // Any failure while opening or decoding is printed and swallowed, leaving
                        // bitmap null, so callers get null both for I/O errors and for undecodable
                        // data.
                        e.printStackTrace()
                    } finally {
                        // Runs on success and failure alike; stream is still null if opening
                        // failed, so close is skipped then.
                        stream?.close()
                    }
                    return bitmap
                }
            }
            4 -> {
                val scope = receiver as CoroutineScope
                val s = arg1 as String
                if (s.isEmpty()) {
                    // Case 4: unlike case 3, an empty path gives a LoadFailure value instead of
                    // null.
                    return LoadFailure(PlaybackError(ErrorCode2.ThumbnailLoadingFailed, "Could not load thumbnail track"))
                } else {
                    try {
                        val inputStream: InputStream = when {
                            URLUtil.isNetworkUrl(s) -> {
                                val opener = UriStreamLambda(s, 0)
                                // In each of the three branches, cancellation is checked after the
                                // opener is built and just before it runs.
                                scope.coroutineContext.ensureActive()
                                opener.invoke() as InputStream
                            }
                            URLUtil.isAssetUrl(s) -> {
                                val opener = IndexedLambda(10, arg2 as AssetSource, s)
                                scope.coroutineContext.ensureActive()
                                opener.invoke() as InputStream
                            }
                            else -> {
                                val uri = Uri.parse(s)
                                // Strings that are neither network nor asset URLs are accepted
                                // only if isLocalUri passes; otherwise this IOException is caught
                                // below and returned as a LoadFailure.
                                if (!UriChecks.isLocalUri(uri)) {
                                    throw IOException("Unable to categorize uri scheme")
                                }
                                val opener = UriStreamLambda(s, 1)
                                scope.coroutineContext.ensureActive()
                                opener.invoke() as InputStream
                            }
                        }

                        // use closes the stream once readBytes finishes, whether it returns or
                        // throws.
                        return inputStream.use { LoadSuccess(ThumbnailLoading.readBytes(it)) }
                    } catch (ioe: IOException) {
                        ThumbnailLoading.logger.e("Could not load thumbnail track", ioe)
                        return LoadFailure(PlaybackError(ErrorCode2.ThumbnailLoadingFailed, "Could not load thumbnail track"))
                    } catch (e: CancellationException) {
                        // A cancellation, including one thrown by ensureActive above, is logged
                        // and returned as a LoadFailure rather than propagated; other exception
                        // types are not caught here.
                        ThumbnailLoading.logger.warn("Thumbnails download has been cancelled", e)
                        return LoadFailure(PlaybackError(ErrorCode2.ThumbnailLoadingFailed, "Thumbnails download has been cancelled"))
                    }
                }
            }
            5 -> {
                // Case 5: builds two TimestampRange values the same way, the first from range
                // index 2 and the second from index 1, and returns both in a RangePair.
                val holder = receiver as TimelineHolder
                val trackLabel = arg1 as String
                val timeBase = arg2 as TimeBase
                val timeline = holder.timeline
                val videoReaderGap = timeBase.videoReaderGap
                val availableSpace = timeBase.availableSpace
                val maxVideoGap = timeBase.maxVideoGap
                // The start is null with maxVideoGap set, or when sink.ranges or mapTime gives
                // null; otherwise applyOffset is applied and the result divided by 1E6, e.g.
                // 2_500_000 becomes 2.5.
                val timestampStart = if (maxVideoGap) {
                    null
                } else {
                    timeline.sink.ranges?.let { ranges ->
                        timeline.mapTime(ranges.startOf(2))?.let { PlaybackTimeline.applyOffset(it, timeBase) / 1E6 }
                    }
                }
                val a = timeline.label
                val c = timeline.sink.ranges
                // With maxVideoGap and a matching label, (availableSpace + videoReaderGap) * 1000
                // is mapped, e.g. 3 and 2 give 5000. Without ranges it is availableSpace * 1000.
                // Otherwise the range end is mapped and offset. A label other than timeline.label
                // maps the fixed constant instead, and only the ranges branch calls applyOffset.
                val c2: Long? = if (maxVideoGap) {
                    val videoSampleTimestamp = if (trackLabel == a) {
                        (availableSpace + videoReaderGap) * 1000L
                    } else {
                        -9223372036854775807L
                    }
                    timeline.mapTime(videoSampleTimestamp)
                } else if (c == null) {
                    val timestamp = if (trackLabel == a) {
                        availableSpace * 1000L
                    } else {
                        -9223372036854775807L
                    }
                    timeline.mapTime(timestamp)
                } else {
                    timeline.mapTime(c.endOf(2))?.let { PlaybackTimeline.applyOffset(it, timeBase) }
                }

                // Stays null when mapTime returned null; otherwise becomes a Double divided by
                // 1E6.
                val timestampEnd = c2?.let {
                    it / 1E6
                }
                val videoRange = TimestampRange(timestampStart, timestampEnd)

                // Same steps as above with index 1 in place of 2; label and sink.ranges are read
                // again rather than reused.
                val timestampStart2 = if (maxVideoGap) {
                    null
                } else {
                    timeline.sink.ranges?.let { ranges ->
                        timeline.mapTime(ranges.startOf(1))?.let { PlaybackTimeline.applyOffset(it, timeBase) / 1E6 }
                    }
                }

                val a2 = timeline.label
                val c3 = timeline.sink.ranges
                val c2_2: Long? = if (maxVideoGap) {
                    val videoSampleTimestamp = if (trackLabel == a2) {
                        (availableSpace + videoReaderGap) * 1000L
                    } else {
                        -9223372036854775807L
                    }
                    timeline.mapTime(videoSampleTimestamp)
                } else if (c3 == null) {
                    val timestamp = if (trackLabel == a2) {
                        availableSpace * 1000L
                    } else {
                        -9223372036854775807L
                    }
                    timeline.mapTime(timestamp)
                } else {
                    timeline.mapTime(c3.endOf(1))?.let { PlaybackTimeline.applyOffset(it, timeBase) }
                }

                val timestampEnd2 = c2_2?.let {
                    it / 1E6
                }
                val audioRange = TimestampRange(timestampStart2, timestampEnd2)

                return RangePair(videoRange, audioRange)
            }
            6 -> {
                // Case 6: updates the tracks first, then announces the group once per
                // PlaylistState.
                val state = receiver as PlaylistState
                val updater = state.trackUpdater
                val group = arg1 as SourceTrackGroup
                val trackTypes = (arg2 as SelectionHolder).value as TrackTypeSet

                updater.updateTracks(group, trackTypes)

                if (!state.groupAnnounced) {
                    // Set before dispatching, so later runs on the same state skip the
                    // TrackGroupEvent.
                    state.groupAnnounced = true
                    val store = state.store
                    store.dispatcher.dispatch(TrackGroupEvent(state.sourceId, group.pairKey))
                }
                return Unit
            }
            else -> {
                // Default case for any other caseIndex: finds the stored group matching arg2 and
                // the first audio track in arg1, then dispatches a TrackSwitchEvent. It returns
                // early with nothing dispatched if the group, the audio track or the group's track
                // map is missing.
                val state = receiver as PlaylistState

                // arg2 is wrapped as PairKey when it is an android.util.Pair and as ObjectKey
                // otherwise, then matched against each group key in turn.
                val group = (state.store.state().tracks.flow.value as Map<*, *>).keys.firstOrNull { candidate ->
                    StreamKey.matches(
                        candidate as SourceTrackGroup,
                        if (arg2 is Pair<*, *>) PairKey(arg2) else ObjectKey(arg2)
                    )
                } as SourceTrackGroup? ?: return Unit

                val switcher = state.trackSwitcher
                val tracks = arg1 as Array<SelectedTrack?>
                val store = switcher.store

                // Null entries and formats with no MIME type are skipped; the first track passing
                // q("audio") is used.
                val audioTrack = tracks.firstOrNull { track ->
                    if (track != null) {
                        val mimeType = track.selectedFormat().mimeType
                        mimeType != null && mimeType.q("audio")
                    } else {
                        false
                    }
                } ?: return Unit

                // Read from switcher.store, while the group above came from state.store.
                val groupTracks = (store.state().tracks.flow.value as Map<*, *>)[group] as Map<*, *>? ?: return Unit

                val idCache = switcher.idCache
                val trackGroup = audioTrack.trackGroup()
                val ids = idCache.ids
                val generator = idCache.generator
                // Get-or-create: the generator runs only on a cache miss and its result is stored,
                // so the same trackGroup gets the same id on later calls.
                var cachedId = ids.get(trackGroup)
                if (cachedId == null) {
                    cachedId = generator.invoke()
                    ids.put(trackGroup, cachedId)
                }
                val groupId = cachedId as String

                // Null when no key has this groupId; it is still passed on in the event.
                val rendition = groupTracks.keys.firstOrNull { (it as RenditionGroup).groupId == groupId } as RenditionGroup?

                var selected: RenditionTrack? = null
                val candidates = groupTracks[rendition] as List<*>?
                if (candidates != null) {
                    // Matches by format id; selected stays null if the list is missing or no id
                    // matches.
                    selected = candidates.firstOrNull {
                        (it as RenditionTrack).id == audioTrack.selectedFormat().id
                    } as RenditionTrack?
                }

                // The event is dispatched even when nothing changed; changed tells whether
                // selected differs from the store's current audio track.
                val changed = store.state().selectedAudioTrack.flow.value != selected
                store.dispatcher.dispatch(TrackSwitchEvent(switcher.sourceId, group, rendition, selected, changed))

                return Unit
            }
        }
    }
}
