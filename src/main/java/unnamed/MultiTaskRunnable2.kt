/*
 * Packs many small jobs into one Runnable: kind picks the branch, and first and second carry that
 * branch's two arguments, cast to whatever types the branch expects. The branches complete a
 * future from a task, attach or release a web UI bridge on player load and unload, hide a poster,
 * fan events out to listeners, swap video surfaces, advance a serial executor, relay JavaScript
 * and react to license status. Branch 1 builds a kind 15 instance to load the UI page, so branches
 * chain through this class. Pairing a kind with the wrong arguments fails with ClassCastException
 * at the first cast.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Looper
import android.view.Surface
import android.webkit.URLUtil
import android.webkit.WebView
import com.draratec.tgcplus.teachcoplus.fragments.ui.SignUpFragment
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import java.util.concurrent.CountDownLatch

class MultiTaskRunnable2(
    @JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 completes the future whether or not the task throws: with null on success, or
            // with the thrown Throwable, so a waiter on the future is released in both cases.
            0 -> {
                val entry = first as TaskWrapper
                val outputFuture = second as CompletableValueFuture
                try {
                    entry.task.execute()
                    outputFuture.set(null)
                } catch (t: Throwable) {
                    outputFuture.setException(t)
                }
            }

            // Kind 1 reacts only to player load and unload events; any other event type does
            // nothing.
            1 -> {
                val event = first as PlayerEvent
                val v = second as BitmovinPlayerView
                if (event is PlayerLoadEvent) {
                    var controller = v.adController
                    // The bridge is created lazily on the first load and reused afterwards; its
                    // picture-in-picture flag is seeded from the view's current state before the
                    // bridge is stored on the view.
                    if (controller == null) {
                        controller = WebPlayerBridge(
                            v.context,
                            v,
                            v.uiEventEmitter,
                            v.scopeFactory,
                            { v.isScrubbing = it },
                            {
                                v.setIsWebUIOverridingAutoHide(
                                    it
                                )
                            },
                            v.mainHandler
                        )
                        val pictureInPicture = v.isInPictureInPicture()
                        val pipState = controller.eventTracker.pictureInPictureState
                        // The compare-and-set loop retries until the new value is written, even if
                        // another thread changes the flag between the read and the write.
                        do {
                            val current = pipState.value
                        } while (!pipState.compareAndSet(current, pictureInPicture))
                        v.adController = controller
                    }

                    val scope = v.player

                    // Everything below runs only when the view's player differs from the bridge's
                    // scope. Handlers are unregistered from the old scope before the new one is
                    // attached, so they are not subscribed twice. A reload with the same player
                    // also skips the URL updates and the page reload.
                    if (controller.scope != scope) {
                        controller.unregisterHandlers()
                        controller.scope = scope
                        controller.eventTracker.attach(scope)
                        if (scope != null) {
                            // controller.scope was just set to scope, so this re-read is non-null
                            // here, and each registered class handler is subscribed on the new
                            // player.
                            val playerApi = controller.scope
                            playerApi?.let { scope ->
                                controller.classHandlers.entries.forEach {
                                    scope.subscribe(it.key, it.value)
                                }
                            }
                            // If casting is already in progress, a cast-started event is queued
                            // with the value read from the current cast device, or with "remote
                            // device" when there is no session or device.
                            if (scope.isCasting()) {
                                val device =
                                    CastContextHolder.getSharedInstance(controller.context).sessionManager()
                                        .currentCastSession()?.castDevice()?.d
                                        ?: "remote device"
                                controller.queueEvent(
                                    CastStartedEvent(device)
                                )
                            }
                        }
                        // only valid URLs replace the current web UI resources
                        event.uiCssUrl.takeIf { URLUtil.isValidUrl(it) }?.let { controller.version = it }
                        // Note the field mapping: the supplemental CSS URL is stored in title and
                        // the JS URL in sourceUrl, and these same fields feed the page query
                        // below.
                        event.supplementalUiCssUrl.takeIf { URLUtil.isValidUrl(it) }?.let {
                            controller.title = it
                        }
                        event.uiJsUrl.takeIf { URLUtil.isValidUrl(it) }?.let {
                            controller.sourceUrl = it
                        }
                        val autoHideBehaviorTakenEvent = event.playbackSpeedSelectionEnabled
                        // The page is reloaded only when the bridge has a WebView. The query is
                        // built from the bridge's stored values rather than only from this event,
                        // so URLs accepted on an earlier load carry over.
                        controller.webView?.apply {
                            val versionArg = "?uicss=".plus(controller.version.encodeUriSegment())
                            val sourceCodeArg = "&uijs=".plus(controller.sourceUrl.encodeUriSegment())
                            val additionalCssArg =
                                "&supplementaluicss=".plus(controller.title.encodeUriSegment())
                            val speedCtrlArg =
                                "&playbackSpeedSelectionEnabled=".plus(autoHideBehaviorTakenEvent)
                            // Example: with stored values x, y and z and speed selection true, the
                            // URL is the asset page plus
                            // ?uicss=E(x)&uijs=E(y)&supplementaluicss=E(z)&playbackSpeedSelectionEnabled=true,
                            // where E is encodeUriSegment.
                            val urlWithArgs =
                                "file:///android_asset/player-ui.html".plus(versionArg)
                                    .plus(sourceCodeArg)
                                    .plus(additionalCssArg)
                                    .plus(speedCtrlArg)

                            // The JS interface is null when the bridge has no scope; it is set
                            // under the name "Android" before the page load is scheduled.
                            val jsInterface =
                                controller.scope?.let { scope ->
                                    PlayerJsBridge(
                                        scope,
                                        controller.store,
                                        controller,
                                        scope,
                                        controller.repository
                                    )
                                }
                            controller.setJavascriptInterface(this, jsInterface, "Android")
                            val taskInfo = MultiTaskRunnable2(
                                15,
                                this,
                                urlWithArgs,
                            )
                            val handler = controller.handler
                            // WebView calls belong on the main thread, so the load runs inline on
                            // the main looper and is posted to the bridge's handler otherwise;
                            // with no handler, the load is skipped.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                taskInfo.run()
                            } else {
                                handler?.post(taskInfo)
                            }
                        }
                    }
                } else if (event is PlayerUnloadEvent) {
                    // Unload releases the bridge and clears the view's reference, so the next load
                    // builds a fresh bridge.
                    val controller = v.adController
                    controller?.release()
                    v.adController = null
                }
            }

            2 -> {
                val player = first as BitmovinPlayerView
                val state = second as PlaybackState2

                // Kind 2 hides the poster image once the state reports a time above zero, the
                // player is not buffering and hasPoster is false. A null player counts as not
                // buffering. Any pending poster load job is cancelled before the view is hidden.
                if (!player.hasPoster &&
                    player.player?.isBuffering != true &&
                    state.time > 0.0
                ) {
                    player.posterLoadJob?.cancel(null)
                    val image = player.posterImageView
                    image.visibility = 4
                }
            }

            3 -> {
                val h = first as ListenerRegistry3
                val event = second as TrackEvent
                // Kind 3 notifies each listener while holding the registry's lock, passing false
                // to every one.
                synchronized(h.lock) {
                    h.listeners.forEach { it.onEvent(event, false) }
                }
            }

            4 -> {
                val player = first as ExoPlayerHost
                val timeline = second as PlaybackTimeline
                // Kind 4 applies a new timeline. The timeline itself becomes the seek position
                // only when no seek target is pending; otherwise a SeekPosition with the sentinel
                // value is used.
                player.seekPosition =
                    if (player.seekTarget == null)
                        timeline
                    else
                        SeekPosition(-9223372036854775807L)
                player.positionMs = timeline.durationUs()
                // A duration equal to that same sentinel marks the stream live unless seeking is
                // allowed, and liveness then picks state 7 instead of 1. positionMs receives the
                // timeline's durationUs value.
                player.isLive =
                    !player.allowSeek && timeline.durationUs() == -9223372036854775807L
                player.stateValue = if (player.isLive) 7 else 1
                player.renderer.onTimelineChanged(
                    player.positionMs,
                    timeline.isSeekable(),
                    player.isLive,
                )
                // Preparation is finished only if the host has not started.
                if (!player.started) player.finishPrepare()
            }

            5 -> {
                val wrapper = first as ReportSender
                val ref = second as CountDownLatch
                // Kind 5 sends at the highest priority and counts the latch down even when sending
                // throws an Exception, so a thread awaiting the latch is not left blocked; the
                // exception itself is dropped.
                try {
                    EventTransport.getInstance().config.send(
                        wrapper.transport.context.withPriority(
                            SendPriority.HIGHEST
                        ), 1
                    )
                } catch (ex: Exception) {
                }
                ref.countDown()
            }

            6 -> {
                val view = first as MediaUtil
                val font = second as Typeface

                // Kinds 6, 7 and 9 each forward the second argument to a single call on the first.
                view.onTypefaceChanged(font)
            }

            7 -> {
                val dialog = first as SignUpFragment
                val dialogInfo = second as SimpleErrorDialogInfo

                SignUpFragment.showErrorDialogOnActivity(dialog, dialogInfo)
            }

            8 -> {
                val outRef = first as VideoSurfaceHolder
                val st = second as SurfaceTexture
                // Kind 8 builds a Surface on the new texture, stores it and points every
                // listener's player at it. Only then does it release the previous texture and
                // surface, so no player is still set to a released surface.
                val oldSt = outRef.surfaceTexture
                val oldSurface = outRef.surface
                val surface = Surface(st)
                outRef.surfaceTexture = st
                outRef.surface = surface
                outRef.listeners.forEach { it.player.setVideoOutput(surface) }
                oldSt?.release()
                oldSurface?.release()
            }

            9 -> {
                val wrapper = first as ComponentHolder
                val metadata = second as TrackMetadata

                // In kind 9, secondary must hold a ListenerWrapper, while kinds 11 and 12 expect a
                // PlayerListenerSet in the same field.
                val listener = wrapper.secondary as ListenerWrapper
                listener.dispatchMetadata(metadata, 3)
            }

            10 -> {
                val eventRef = first as Runnable
                val serialExecutor = second as SerialExecutor

                // Kind 10 schedules the executor's next task in finally, so the queue still
                // advances when the task throws; the exception still propagates out of run.
                try {
                    eventRef.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }

            11 -> {
                val wrapper = first as ListenerWrapper
                val eventRef = second as MediaEvent
                val listenerSet = wrapper.secondary as PlayerListenerSet
                // Kind 11 wraps the media event in a ConfigCallback tagged 12 and sends it to the
                // player's listeners with the value 25.
                listenerSet.player.listeners.sendEvent(
                    25,
                    ConfigCallback(12, eventRef)
                )
            }

            12 -> {
                val wrapper = first as ListenerWrapper
                val info = second as String
                val media: PlayerListenerSet =
                    wrapper.secondary as PlayerListenerSet
                media.player.analytics.run {
                    // Kind 12 creates one event time and passes that same instance to both
                    // sendEvent and the invoker.
                    val h = createEventTime()
                    sendEvent(h, 1019, EventInvoker(h, info, 2))
                }
            }

            13 -> {
                val wrapper = first as WebPlayerBridge
                val js = second as String

                val webView = wrapper.webView
                // Kind 13 evaluates the script in the bridge's WebView and ignores its result.
                // With no WebView, it reports a General error on the event bus and logs at debug
                // level instead.
                if (webView == null) {
                    wrapper.eventBus.dispatchError(
                        ErrorInfo(
                            ErrorCategory.General,
                            "Call could not be relayed to Web UI. No WebView available."
                        )
                    )
                    lazyDefault.value.debug("sendJsToWebView. webView is null, so the js can not be send")
                } else {
                    webView.evaluateJavascript(js, null)
                }
            }

            14 -> {
                val wrapper = first as PlayerImpl2
                val status = second as ValueSource

                // Kind 14 refreshes the license state first. It destroys the player when the
                // status is a missing key or failed authentication, and emits the license error
                // only if errorEmitted is still false.
                wrapper.updateLicenseState()
                val result = status.result()
                if (result == LicenseStatus.LicenseKeyNotFound || result == LicenseStatus.LicenseAuthenticationFailed) {
                    wrapper.destroy()
                    if (!wrapper.errorEmitted) {
                        wrapper.emitLicenseError()
                    }
                }
            }

            15 -> {
                val callback = first as WebView
                val url = second as String

                // Kind 15 is the page load scheduled by kind 1, which runs it on the main looper
                // or posts it to a handler.
                callback.loadUrl(url)
            }

            else -> {
                val playbackController = first as PlaybackController2
                val media = second as MediaFrame?

                if (!FocusDirections.isSame(media, playbackController.currentMedia)) {
                    val item: NamedItem? = if (media == null) {
                        null
                    } else {
                        playbackController.createItem(media)
                    }
                    val oldItem = playbackController.currentItem
                    playbackController.currentMedia = media
                    playbackController.currentItem = item
                    playbackController.onItemChanged(oldItem, item)
                }
            }
        }
    }
}
