/*
 * Plays queued IMA ad breaks one at a time around content playback. Breaks arrive through
 * setSource or an AD_BREAK_READY event and wait in a FIFO queue. playNextAd moves one into
 * currentAdBreak and, depending on its status, pauses content and starts its ads manager or checks
 * its cue points. IMA events reach onAdEvent through adEventListener and update the shared
 * adBreakState under its lock. Content-resume requests and fetch errors lead to finishAdBreak,
 * which clears the current break, pulls the next one and resumes content once nothing is left.
 * stop cancels the coroutine scope and marks held breaks DESTROYED.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ImaAdPlayer(
    private val listenerRegistry: MediaPlayerHandle,
    private val playerState: PlayerStore,
    scopeProvider: ScopeProvider,
    private val player: EventBus2,
    private val adsConfig: Clock2,
    private val adUiConfig: AdUiConfig,
    private val contentPlayback: TimeShiftable,
    private val adBreakHandler: EventSink,
    private val adBreakState: BitmapPaletteHelper,
    private val adRequestFactory: KeyedResourceCache,
    private val adsManagerProvider: AdsManagerProvider
) : MediaPlayer, ViewGroupCallback {

    /**
     * Holds breaks waiting to play, polled in arrival order. playNextAd takes one only when
     * currentAdBreak is null.
     */
    private val pendingAdBreaks = LinkedBlockingQueue<AdBreakState>()
    private val scope = scopeProvider.createScope("ImaPlayer")
    private val mainHandler = Handler(Looper.getMainLooper())

    private var adTracker: AdTracker? = null

    /**
     * Follows STARTED, RESUMED and PAUSED events so that a TAPPED event knows whether to pause or
     * resume.
     */
    private var isAdPlaying = false
    private var currentAdBreak: AdBreakState? = null

    private var suppressContentResume = false
    private var resumeAllowed = true
    private var destroyed = false
    private var contentPauseRequested = false
    /**
     * Set when a cue point is passed for a break that was not deferred, and cleared by
     * AD_BREAK_READY or AD_BREAK_FETCH_ERROR. While it is set, isPlaying stays true.
     */
    private var adBreakPending = false

    /** Listens to AdManager's [AdEvent] and dispatches it to the player. */
    private val adEventListener = AdEventListener(this)

    init {
        player.on(PlayEvent2::class, ::onPlay)
        player.on(PlaybackFinishedEvent::class, ::onPlaybackFinished)

        // Starts any break that is already queued once the scope runs. stop cancels this scope.
        scope.launch { playNextAd() }
    }

    // ---- MediaPlayer Delegate -------------------------------------------------------------------

    override fun stop() {
        destroyed = true

        player.unregisterAll(::onPlay)
        player.unregisterAll(::onPlaybackFinished)

        scope.cancel()

        currentAdBreak?.status = AdBreakStatus.DESTROYED
        // Drains the queue so that each waiting break is marked DESTROYED and none remains to be
        // played.
        while (pendingAdBreaks.isNotEmpty()) {
            pendingAdBreaks.poll()?.status = AdBreakStatus.DESTROYED
        }
    }

    override fun pause() {
        currentAdBreak.getAdsManager()?.pause()
    }

    override fun play() {
        currentAdBreak.getAdsManager()?.resume()
    }

    override fun setSource(source: AdBreakState) {
        // A break whose status is already terminal is dropped without being queued.
        if (source.status.isTerminal()) {
            val logger = DebugLogHolder.logger
            return
        }
        if (source.status == AdBreakStatus.LOADED) {
            // A LOADED break has its ad request and marker load started in the scope before it is
            // queued.
            loadAds(source)
        }

        pendingAdBreaks.add(source)
        playNextAd()
    }

    override val isPlaying: Boolean get() {
        // True while a cue-point fetch is outstanding, while a break is current, or while any
        // break waits in the queue.
        return adBreakPending || currentAdBreak != null || pendingAdBreaks.isNotEmpty()
    }

    // ---- Play handling --------------------------------------------------------------------------

    private fun onPlay(event: PlayEvent2) {
        when {
            // While any ad work is outstanding, a content play request pauses the current ads
            // manager instead.
            isPlaying -> {
                pause()
            }
            currentAdBreak != null -> {
                playNextAd()
            }
        }
    }

    private fun onPlaybackFinished(event: PlaybackFinishedEvent) {
        if (currentAdBreak == null) {
            playNextAd()
        }
    }

    // ---- Container Handling ---------------------------------------------------------------------

    override fun apply(group: ViewGroup?) {
        val ad = currentAdBreak ?: return
        when {
            // The break is kept only if a view group is present now exactly when one was present
            // at load. A group that has appeared or disappeared since then discards the break and
            // reports AdDiscarded.
            ad.hasViewGroup && group != null -> return
            !ad.hasViewGroup && group == null -> return
            else -> {
                discardAdBreak()

                player.dispatchEvent(
                    ErrorInfo(
                        ErrorCategory.AdDiscarded,
                        "Discarding current ad because the ad view group changed since the ad was loaded.",
                    )
                )
            }
        }
    }

    // ---- Ad Event handling ----------------------------------------------------------------------

    /** Warns when the configured IMA UI preferences could not be applied to [ad]. */
    private fun applyUiPreferences(ad: Ad) {
        // In Ima mode the IMA UI counts as handled. In Disabled mode it depends on whether the ad
        // reports its UI as disabled.
        val uiDisabled = when (adUiConfig.imaUiConfig.mode) {
            ImaUiMode.Disabled -> ad.isUiDisabled
            ImaUiMode.Ima -> true
        }

        val preferredElements = adUiConfig.imaUiConfig.uiElements?.map { it.toImaUiElement() }?.toSet()
        // No preference counts as applied. Otherwise the two sets must match, so order and
        // duplicates are ignored: preferred [A, B] against the ad's [B, A] passes.
        val uiElementsApplied = preferredElements == null || preferredElements == ad.uiElements.toSet()

        if (!uiDisabled) {
            player.dispatchEvent(
                ErrorInfo(
                    ErrorCategory.DisablingImaUiFailed,
                    "It is not possible to disable the IMA UI for the current Ad, but the player was configured to disabling it if possible.",
                )
            )
        }
        if (!uiElementsApplied) {
            player.dispatchEvent(
                ErrorInfo(
                    ErrorCategory.ApplyingImaUiElementPreferenceFailed,
                    "It is not possible to apply the preferred IMA UI elements.",
                )
            )
        }
    }

    fun onAdError(adBreak: AdBreakState, adErrorEvent: AdErrorEvent) {
        val errorEvent = createAdErrorEvent(adBreak.id, adErrorEvent.error, adBreak.info)
        // The phase change and the dispatch happen together under the adBreakState lock.
        synchronized(adBreakState) {
            adBreakState.phase = AdPhase.AdBreak
            adBreakState.eventBus.dispatchEvent(errorEvent)
        }
    }

    fun onAdEvent(adBreak: AdBreakState, adEvent: AdEvent) {
        val logger = DebugLogHolder.logger

        when (adEvent.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                adBreakState.onContentPaused(currentAdBreak?.info)
                // Recorded so that finishAdBreak emits AdBreakFinishedEvent only for breaks that
                // paused content.
                contentPauseRequested = true
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> finishAdBreak()

            AdEvent.AdEventType.AD_BREAK_READY -> {
                adBreakPending = false
                // The break carried by the event is queued again and, if nothing is current,
                // picked up right away.
                pendingAdBreaks.add(adBreak)
                playNextAd()
            }

            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                adBreakPending = false
                // A failed fetch ends the current break the same way a content-resume request
                // does.
                finishAdBreak()
            }

            AdEvent.AdEventType.STARTED -> {
                isAdPlaying = true
                val currentAd: Ad = adEvent.ad
                attachAdInfo(adEvent)
                applyUiPreferences(currentAd)

                val duration = currentAd.duration
                val skipTimeOffset = currentAd.skipTimeOffset
                val mediaItem = currentAdBreak
                // Starts that are still to be ignored are only counted down.
                synchronized(adBreakState) {
                    // With ignoredStarts at 2, the first two STARTED events only decrement it and
                    // the third notifies an ad play.
                    if (adBreakState.ignoredStarts <= 0) {
                        adBreakState.notifyAdPlay(
                            durationSeconds = duration,
                            skipTimeOffset = skipTimeOffset,
                            mediaItem = mediaItem,
                        )
                    } else {
                        adBreakState.ignoredStarts--
                    }
                }
                return
            }

            AdEvent.AdEventType.COMPLETED -> {
                adBreakState.notifyAdBreakStart(currentAdBreak)
                // Metadata is cleared after each completed ad so that the next STARTED attaches
                // fresh metadata.
                currentAdBreak?.metadata = null
            }

            AdEvent.AdEventType.SKIPPED -> {
                // Captured before the metadata is cleared below, so the skipped event still
                // carries it.
                val skippedBreak = currentAdBreak
                synchronized(adBreakState) {
                    adBreakState.phase = AdPhase.AdBreak
                    adBreakState.eventBus.dispatchEvent(AdSkippedEvent(skippedBreak?.metadata))
                }
                currentAdBreak?.metadata = null
            }

            // User clicked on an ad.
            AdEvent.AdEventType.CLICKED -> {
                val clickThroughUrl = currentAdBreak?.metadata?.clickThroughUrl
                adBreakState.eventBus.dispatchEvent(AdClickedEvent(clickThroughUrl))
            }

            AdEvent.AdEventType.TAPPED -> toggDummyPause(adBreak)

            AdEvent.AdEventType.RESUMED -> isAdPlaying = true

            AdEvent.AdEventType.PAUSED -> isAdPlaying = false

            // Marking the break DESTROYED makes playNextAd skip it if it is queued again.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> adBreak.status = AdBreakStatus.DESTROYED

            AdEvent.AdEventType.MIDPOINT -> adBreakState.onQuartileReached(AdQuartile.MidPoint)

            AdEvent.AdEventType.FIRST_QUARTILE -> adBreakState.onQuartileReached(AdQuartile.FirstQuartile)

            AdEvent.AdEventType.THIRD_QUARTILE -> adBreakState.onQuartileReached(AdQuartile.ThirdQuartile)

            else -> {}
        }
    }

    /** Pauses a playing ad or resumes a paused one. */
    private fun toggDummyPause(adBreak: AdBreakState) {
        val adsManager = adBreak.getAdsManager()
        if (isAdPlaying) {
            adsManager?.pause()
        } else {
            adsManager?.resume()
        }
        // The flag flips even when there is no ads manager to pause or resume.
        isAdPlaying = !isAdPlaying
    }

    // ---- Ad Break Playback Handling -------------------------------------------------------------

    /**
     * The current ad break is either discarded or has been finished and
     * will result in a playback or content request.
     */
    private fun finishAdBreak() {
        // advancePlayback receives the break before it is cleared below, and calls playNextAd
        // again when it is done.
        currentAdBreak?.let { adBreak ->
            advancePlayback(
                adBreak = adBreak,
                state = playerState,
                contentPlayback = contentPlayback,
                eventSink = adBreakHandler,
                onAdvanceDone = {
                    playNextAd()
                },
            )
        }

        // The info is read before being cleared so that the finished event below can still carry
        // it.
        val oldInfo = currentAdBreak?.info
        currentAdBreak?.info = null
        currentAdBreak = null

        if (contentPauseRequested) {
            contentPauseRequested = false
            synchronized(adBreakState) {
                // The event is dispatched only when the phase is moving away from a value other
                // than None, so repeated finishes do not repeat it.
                if (adBreakState.phase == AdPhase.None) {
                    DebugLogHolder.logger
                } else {
                    adBreakState.phase = AdPhase.None
                    adBreakState.eventBus.dispatchEvent(AdBreakFinishedEvent(oldInfo))
                }
            }
        }

        listenerRegistry.listeners.forEach { listener -> listener.onAdBreakFinished() }

        if (resumeAllowed) {
            playNextAd()
            // Content resumes only when playNextAd leaves nothing current, queued or pending, and
            // resuming is not suppressed.
            if (!isPlaying && !suppressContentResume) resumeContent(playerState, player)
        } else {
            LogHolder.logger.value.info("Resume after ad was prevented.")
            val logger = DebugLogHolder.logger
            // Holding back the resume applies to one finish only, so the flag is reset for the
            // next one.
            resumeAllowed = true
        }
    }

    private fun AdBreakState?.getAdsManager(): AdsManager? {
        return this?.let(adsManagerProvider::lookup)
    }

    // ---- Ad Playback Handling -------------------------------------------------------------------

    // Called when a cue point is passed.
    private fun onAdCuePoint(adBreak: AdBreakState) {
        // A deferred break does not mark a fetch as pending. The deferred flag is consumed either
        // way, and the break stops being current.
        adBreakPending = !adBreak.deferred
        adBreak.deferred = false

        currentAdBreak = null
    }

    fun attachAdInfo(ad: AdEvent) {
        val playItem = currentAdBreak?.mediaItem
        // Events without an ad pass null to updateMetadata.
        val result = if (ad.ad != null) {
            AdMetadataFactory.create(
                ima = ad.ad,
                mediaItem = playItem,
                metadataCallback = { metadata ->
                    player.dispatchEvent(AdMetadataEvent(metadata))
                }
            )
        } else null

        currentAdBreak?.updateMetadata(result)
    }


    private fun playNextAd() {
        // Only one break is handled at a time, and the others stay queued.
        if (currentAdBreak != null || pendingAdBreaks.peek() == null) return

        val nextBreak = pendingAdBreaks.poll() ?: return
        currentAdBreak = nextBreak
        // While a cast connection is up and the config asks for it, each polled break is discarded
        // and the next is tried, recursing until the queue is empty.
        if (playerState.castState().connection.state.value.isConnected() && adsConfig.castConfig.discardAdsWhileCasting) {
            discardAdBreak()
            currentAdBreak = null
            playNextAd()
            return
        }

        val adsManager = currentAdBreak.getAdsManager()

        when (nextBreak.status) {
            AdBreakStatus.READY -> {
                // Content is paused for a break without cue points or one marked for restart.
                // Breaks with cue points keep content running until the cue point check.
                if (adsManager.hasNoCuePoints() || nextBreak.restart) {
                    // Pause the content video to start the ads
                    pauseContent(playerState, player, false)
                }

                val currentBreak = currentAdBreak ?: return

                if (currentBreak.getAdsManager()?.hasNoCuePoints() == true) {
                    startAdsManager(currentBreak)
                    return
                }

                checkCuePoints(currentBreak)
            }

            AdBreakStatus.LOADED, AdBreakStatus.LOADING -> {
                // A break that is still loading gets the event listener, so its AD_BREAK_READY and
                // other events reach onAdEvent.
                nextBreak.registerAdFeed(adEventListener)

                // Pause the content video to start the ads
                pauseContent(playerState, player, false)
            }

            AdBreakStatus.ERROR, AdBreakStatus.DESTROYED -> {
                // A failed or destroyed break is dropped and the next queued one is tried.
                currentAdBreak = null
                playNextAd()
            }

            else -> {
                // An unhandled status only logs a warning, and the break stays as currentAdBreak.
                val message = "playNextAd: The ad's current status is not explicitly handled: ${nextBreak.status}"
                val logger = DebugLogHolder.logger
                LogHolder.logger.value.warn(message)
            }
        }
    }

    private fun checkCuePoints(currentBreak: AdBreakState) {
        // A restart skips the cue point check and starts the ads manager directly. Clearing the
        // flag makes it apply once.
        if (currentBreak.restart == true) {
            currentBreak.restart = false
            startAdsManager(currentBreak)
            return
        }

        val currentPlayerTime = playerState.playbackState().time.state.value
        // A duration of exactly 1.0 is replaced by 0, so negative cue points then map to position
        // 0.
        val duration = contentPlayback.getDuration().takeIf { it != 1.0 }
        val durationOrZero = duration ?: 0.0

        currentBreak.getAdsManager()?.run {
            adCuePoints?.forEach { cuePoint ->
                // A negative cue point stands for the end of the content.
                val cuePointPosition = when {
                    cuePoint < 0f -> durationOrZero.toFloat()
                    else -> cuePoint
                }

                // The first cue point at or before the playhead wins. With cue points [30, -1],
                // duration 120 and time 10, neither 30 nor 120 is reached, so the loop ends and
                // the break is dropped below.
                if (cuePointPosition <= currentPlayerTime) {
                    onAdCuePoint(currentBreak)
                    return
                }
            }
        }

        // No cue point available, finish the current ad break.
        currentAdBreak = null
        playNextAd()
    }

    /** Starts the ads manager of [adBreak] on the main thread. */
    fun startAdsManager(adBreak: AdBreakState) {
        val adsManager = adBreak.getAdsManager()

        if (adsManager != null) {
            adTracker?.currentBreak = adBreak

            AdsManagerStarter(adsManager).let {
                // Runs at once when already on the main thread, and otherwise posts to it through
                // mainHandler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    it.run()
                } else {
                    mainHandler.post(it)
                }
            }
        }
    }

    private fun loadAds(adBreak: AdBreakState) {
        // The request is fetched or created per break id, so repeated loads of the same id share
        // it.
        val request = adRequestFactory.getOrCreate(adBreak.id)

        with(scope) {
            // The ad request and the marker load run as separate coroutines, and stop ends both by
            // cancelling the scope.
            launch { request.load(adBreak) }

            launch {
                MarkerType(adBreak).load()
            }
        }
    }

    // ---- State and Action Handling --------------------------------------------------------------

    private fun discardAdBreak() {
        val adBreak = currentAdBreak ?: return
        val ima = adBreak.getAdsManager() ?: return
        // A manager without cue points is destroyed outright, while one with cue points only
        // discards its current break.
        if (ima.hasNoCuePoints()) {
            ima.destroy()
        } else {
            ima.discardAdBreak()
        }
        adBreak.metadata?.apply {
            if (isDiscardable) {
                adBreak.metadata = null
            }
        }

        val message = "The IMA ad break ${adBreak.id} was discarded."
        LogHolder.logger.value.info(message)
        player.dispatchEvent(InfoMessage(message))
    }

    // ---- Helper Classes -------------------------------------------------------------------------

    private companion object {
        /**
         * Maps an IMA error to an AsyncErrorEvent keyed by the break id, carrying the numeric
         * error code and the message.
         */
        fun createAdErrorEvent(
            id: AdIdentifier,
            error: AdError,
            info: AdBreakInfo?,
        ): AsyncErrorEvent = AsyncErrorEvent(
            id = id,
            code = error.errorCodeNumber,
            message = error.message,
            info = info,
        )
    }
}
