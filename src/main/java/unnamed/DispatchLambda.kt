/*
 * Packs many unrelated deferred actions into one Function0, choosing the action by i and casting
 * p1 and p2 to whatever that action expects. The branches cover key dispatch, HTTP request
 * tracking, player statistics, analytics setup, node animation, layout callbacks, preference
 * storage, thumbnail opening, and player surface, playback and seek settings. A p1 or p2 of the
 * wrong type fails with a ClassCastException only when invoke runs. Any i outside 0 to 14 falls
 * into the seek-parameter branch.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.analytics.features.httprequesttracking.HttpRequest
import com.bitmovin.analytics.features.httprequesttracking.HttpRequestType

class DispatchLambda(
    val i: Int,
    val p1: Any?,
    val p2: Any?,
): Function0<Any?> {
    /**
     * Returns Unit for the side-effect branches, the call's result for branch 0, and the created
     * or looked-up object for branches 4, 7, 9 and 10.
     */
    override fun invoke(): Any? =
        when(i) {
            0 -> (p1 as CoroutineDispatchHolder).dispatchKeyEvent(p2 as KeyEvent)
            1 -> {
                val tracker = p1 as HttpRequestTracker
                val event = p2 as HttpEvent
                // Maps the event's request type to the analytics enum name by name; any type
                // without a listed counterpart is reported as UNKNOWN.
                val type = when (event.type) {
                    RequestType.DRM_LICENSE_WIDEVINE -> HttpRequestType.DRM_LICENSE_WIDEVINE
                    RequestType.MEDIA_THUMBNAILS -> HttpRequestType.MEDIA_THUMBNAILS
                    RequestType.MANIFEST_DASH -> HttpRequestType.MANIFEST_DASH
                    RequestType.MANIFEST_HLS_MASTER -> HttpRequestType.MANIFEST_HLS_MASTER
                    RequestType.MANIFEST_HLS_VARIANT -> HttpRequestType.MANIFEST_HLS_VARIANT
                    RequestType.MANIFEST_SMOOTH -> HttpRequestType.MANIFEST_SMOOTH
                    RequestType.MEDIA_VIDEO -> HttpRequestType.MEDIA_VIDEO
                    RequestType.MEDIA_AUDIO -> HttpRequestType.MEDIA_AUDIO
                    RequestType.MEDIA_PROGRESSIVE -> HttpRequestType.MEDIA_PROGRESSIVE
                    RequestType.MEDIA_SUBTITLES -> HttpRequestType.MEDIA_SUBTITLES
                    RequestType.KEY_HLS_AES -> HttpRequestType.KEY_HLS_AES
                    else -> HttpRequestType.UNKNOWN
                }
                // The record is stamped with the wall-clock time at which invoke runs, not when
                // the event happened, and the elapsed time is converted to milliseconds.
                val request = HttpRequest(
                    System.currentTimeMillis(),
                    type,
                    event.url,
                    event.lastRedirectLocation,
                    event.httpStatus,
                    TimeUtil.toMillis(event.elapsedTime),
                    null,
                    event.size,
                    event.success
                )
                tracker.listener.dispatch(ListenerAction(2, request))
                Unit
            }
            2 -> {
                (p1 as BitmovinPlayerAdapter).stats.bitrate = (p2 as BitrateChangedEvent).newBitrate
                Unit
            }
            3 -> {
                (p1 as BitmovinPlayerAdapter).stats.videoQuality = (p2 as VideoQualityChangedEvent).newVideoQuality
                Unit
            }
            4 -> AnalyticsController((p1 as DefaultAnalyticsConfig).config as AnalyticsConfig, p2 as Context)
            5 -> {
                val thiz = p1 as AnimInfo
                val parent = thiz.node().parentNode
                // Uses the parent node's placement scope when there is a parent, otherwise the
                // placement scope of the layout node's required owner.
                val scope = if (parent != null) parent.placementScope else UtilityFunctions.requireOwner(thiz.layoutNode).placementScope
                val request = p2 as AnimationRequest
                val onFinished = request.onFinished
                // Both branches invalidate the node in that scope before animating it toward
                // offset plus its current velocity; they differ only in whether onFinished is
                // passed on.
                if (onFinished == null) {
                    val node = thiz.node()
                    val offset = request.offset
                    scope.invalidate(node)
                    node.animateTo(offset plus node.velocity, 0.0f, null)
                } else {
                    val node = thiz.node()
                    val offset = request.offset
                    scope.invalidate(node)
                    node.animateTo(offset plus node.velocity, 0.0f, onFinished)
                }
                Unit
            }
            6 -> {
                // The callback is read once and invoked only when present; with no callback, the
                // layout node in p2 is ignored.
                val wrapper = (p1 as Listenable).dataBridge.callback()
                if (wrapper != null) {
                    wrapper(QueryWrapper(p2 as LayoutNode))
                }
                Unit
            }
            // For a StoreName named "settings", this yields the file settings.preferences_pb.
            7 -> (p1 as Context).dataStoreFile("${(p2 as StoreName).name}.preferences_pb")
            8 -> {
                val set = p1 as ObjectSet<Any?>
                val sink = p2 as Sink<Any?>
                // Pushes each element of the set into the sink, in the set's iteration order.
                set.forEach { sink.accept(it) }
                Unit
            }
            9 -> (p1 as Context).getSharedPreferences(p2 as String, Context.MODE_PRIVATE)
            10 -> (p1 as ThumbnailNetwork).client.open(p2 as String)
            11 -> {
                val clock = (p1 as Monotonic).monotonicClock
                val input = p2 as PlaybackCommand
                clock.verifyThread()
                val message = clock.createMessage(clock.componentListener)
                // Type and payload may be written only while the message is unsent, so checkState
                // guards each write before send.
                Checks.checkState(!message.isSent)
                message.type = 7
                Checks.checkState(!message.isSent)
                message.payload = input
                message.send()
                Unit
            }
            12 -> {
                val clock = (p1 as Monotonic).monotonicClock
                val surface = p2 as Surface?
                clock.verifyThread()
                clock.removeSurfaceCallbacks()
                clock.setVideoSurfaceInternal(surface)
                // A null surface reports a size of 0 in both dimensions; a non-null one reports -1
                // in both.
                val size = if (surface == null) 0 else -1
                clock.notifySurfaceSize(size, size)
                Unit
            }
            13 -> {
                (p1 as Monotonic).monotonicClock.setSurfaceHolder(p2 as SurfaceHolder)
                Unit
            }
            14 -> {
                val clock = (p1 as Monotonic).monotonicClock
                var params = p2 as PlaybackParams?
                clock.verifyThread()
                // A null argument means PlaybackParams.DEFAULT.
                if (params == null) {
                    params = PlaybackParams.DEFAULT
                }
                // Only a real change is forwarded: pendingAcks is raised before the message goes
                // to the internal player's handler, and the playback info is then updated with the
                // new params.
                if (clock.playbackInfo.playbackParams != params) {
                    val info = clock.playbackInfo.withPlaybackParams(params)
                    clock.pendingAcks++
                    clock.internalPlayer.handler.obtainMessage(4, params).sendToTarget()
                    clock.updatePlaybackInfo(info, 0, 1, false, 5, -9223372036854775807L, -1)
                }
                Unit
            }
            else -> {
                val clock = (p1 as Monotonic).monotonicClock
                var params = p2 as SeekParams?
                clock.verifyThread()
                // Same pattern as branch 14: null falls back to SeekParams.DEFAULT, and only a
                // differing value is stored and sent to the internal player's handler.
                if (params == null) {
                    params = SeekParams.DEFAULT
                }
                if (clock.seekParams != params) {
                    clock.seekParams = params
                    clock.internalPlayer.handler.obtainMessage(5, params).sendToTarget()
                }
                Unit
            }
        }
}
