package unnamed

import android.os.Handler
import android.view.Surface
import android.view.ViewGroup
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import com.bitmovin.player.core.error.KeyedException
import com.bitmovin.player.core.error.ValueException
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Player implementation that forwards the API calls to the currently loaded source
 * and, if casting is configured, to the cast manager.
 */
internal class PlayerImpl(
    private val playerConfig: Clock2,
    private val handler: Handler,
    private val eventEmitter: EventBus2,
    private val store: PlayerStore,
    private val platformInfo: PlayerPlatformInfo,
    private val eventSender: EventSender,
    private val licenseRequester: LicenseRequester?,
    private val fallbackAdapter: Adapter,
    private val account: Account,
    private val timerHandle: TimerHandle,
    private val volumeObserver: VolumeObserver,
    private val listenerRegistry: Registry,
    private val defaultTrackSet: DoubleSink,
    playbackConfig: PlaybackConfigProvider,
    scopeHolder: ScopeHolder,
    private val adContainer: ViewGroupHolder?,
    private var adHandler: CastVolumeController?,
    private val castManager: HandlerDispatcher?,
    private val tracker: Tracker?,
) : MediaPlayerApi,
    PlayerBase {

    // -- Internal State

    lateinit var playerComponent: ContextHolder1

    /** Session of the currently loaded source.  */
    private var loadedSource: PlaybackSession? = null

    /**
     * Set only in destroyPlayer and never reset. Public calls check it through warnIfDestroyed.
     */
    private var destroyed = false
    private val queue = ContextHolder2(16)

    init {
        eventEmitter.addListener(EventErrorKind::class, ::onError)

        eventEmitter.addListener(ErrorKind::class, ::onError)

        // Initialization runs in the requester's own scope, so the constructor does not wait for
        // it.
        licenseRequester?.let {
            it.scope.launch {
                it.initialize()
            }
        }

        // Emit the init event
        if (playerConfig.tweaksConfig.emitsInitEvent) {
            // Dispatched during construction, before any method of this player can be called.
            account.dispatch(InitEvent())
        }
    }

    /** Whether the cast manager reports an active state; always false once destroyed.  */
    override val isActive: Boolean
        get() {
            return if (destroyed) {
                false
            } else {
                // A missing cast manager counts as not active.
                castManager?.isActive() == true
            }
        }

    /** Whether the cast manager reports a visible state; always false once destroyed.  */
    override val isVisible: Boolean
        get() = !destroyed && castManager?.isVisible() == true

    /** Track set of the loaded source, or the default one.  */
    override val state: DoubleSink
        get() = loadedSource?.trackSet ?: defaultTrackSet

    /** Current playback time; `0.0` if no playback.  */
    override val currentTime: Double
        get() = loadedSource?.playbackInfo()?.getCurrentTime() ?: 0.0

    /** Duration of the ad or of the source; `-1.0` if unknown.  */
    override val duration: Double
        get() = if (loadedSource?.playbackInfo()?.isPlayingAd() == true) {
            // During an ad the ad duration is used, otherwise the source duration. Either being
            // null gives -1.0.
            loadedSource?.playbackInfo()?.adDuration()
        } else {
            loadedSource?.sourceProvider?.get()?.getDuration()
        } ?: -1.0

    /** Whether an ad is playing; `false` if no playback.  */
    override val isPlayingAd: Boolean
        get() = loadedSource?.playbackInfo()?.isPlayingAd() ?: false

    /** Volume of the local or, while connected, the remote playback.  */
    override val volume: Int
        get() {
            // The state is fetched once, so the connection check and the volume read use the same
            // object.
            val current = store.currentState()
            // The flow value is cast to VolumeState, so any other value throws ClassCastException.
            return ((if (current.connection.flow.value == ConnectionState.Connected) {
                current.remoteVolume
            } else {
                current.localVolume
            }).flow.value as VolumeState).volume
        }

    /** Whether the local or, while connected, the remote playback is muted.  */
    override val isMuted: Boolean
        get() = if (store.currentState().connection.flow.value == ConnectionState.Connected) {
            (store.currentState().remoteVolume.flow.value as VolumeState).isMuted
        } else {
            (store.currentState().localVolume.flow.value as VolumeState).isMuted
        }

    /** Whether the current playback has ended; `false` if no playback.  */
    override val isEnded: Boolean
        get() = loadedSource?.playbackInfo()?.isEnded() ?: false

    /** Playback rate; `1.0` if no playback.  */
    override val playbackSpeed: Float
        get() = loadedSource?.playbackInfo()?.getPlaybackSpeed() ?: 1.0f

    /** Whether the current playback is playing; `false` if no playback.  */
    override val isPlaying: Boolean
        get() = loadedSource?.playback()?.isPlaying() == true

    /** The initial configuration once destroyed, otherwise the current one.  */
    override val config: Clock2
        get() = if (destroyed) playerConfig else platformInfo.config

    // -- Modifier API: Interface

    /** Sets the ad view group.  */
    override fun attachToContainer(group: ViewGroup?) {
        // The warning names this call "setAdViewGroup".
        if (warnIfDestroyed("setAdViewGroup")) {
            return
        }

        adContainer?.viewGroup = group
    }

    /** Sets the drawing surface.  */
    override fun setSurface(surface: Surface?) {
        if (warnIfDestroyed("setSurface")) {
            return
        }

        // Store the value
        account.surface = surface
        // A raw surface replaces any surface holder, so the holder is cleared.
        account.surfaceHolder = null

        // Applying the surface is posted instead of being done inline.
        account.post(
            ActionRunnable(12, account, surface),
        )
    }

    // -- Modifier API: Volume

    /** Sets the volume of the local or, while connected, the remote playback.  */
    override fun setVolume(volume: Int) {
        if (warnIfDestroyed("setVolume")) {
            return
        }

        // The connection is read at call time, and only one of the remote or local volume is
        // changed.
        if (store.currentState().connection.flow.value == ConnectionState.Connected) {
            store.dispatch(VolumeRemote(volume))
        } else {
            store.dispatch(VolumeLocal(volume))
        }
    }

    /** Mutes the local or, while connected, the remote playback.  */
    override fun mute() {
        if (warnIfDestroyed("mute")) {
            return
        }

        if (store.currentState().connection.flow.value == ConnectionState.Connected) {
            store.dispatch(MuteRemote)
        } else {
            store.dispatch(MuteLocal)
        }
    }

    /** Unmutes the local or, while connected, the remote playback.  */
    override fun unmute() {
        if (warnIfDestroyed("unmute")) {
            return
        }

        if (store.currentState().connection.flow.value == ConnectionState.Connected) {
            store.dispatch(UnmuteRemote)
        } else {
            store.dispatch(UnmuteLocal)
        }
    }

    // -- Modifier API: Playback Control

    /** Switches to the desired audio track. Ignored if no playback.  */
    override fun setAudioTrack(id: String) {
        if (warnIfDestroyed("setAudio")) {
            return
        }

        val ctx = requireSource("setAudio") ?: return

        ctx.sourceProvider.get().setAudio(id)
    }

    /** Switches to the desired subtitle track; the "none" track disables subtitles. Ignored if no playback.  */
    override fun setSubtitleTrack(id: String?) {
        if (warnIfDestroyed("setSubtitle")) {
            return
        }

        val ctx = requireSource("setSubtitle") ?: return

        // The "none" track id becomes null, which the source treats as disabling subtitles. Other
        // ids pass through unchanged.
        ctx.sourceProvider.get().setSubtitle(if (id == TrackDefaults.NONE.id) null else id)
    }

    /** Switches to the desired video quality. Ignored if no playback.  */
    override fun setVideoQuality(id: String) {
        if (warnIfDestroyed("setVideoQuality")) {
            return
        }

        val ctx = requireSource("setVideoQuality") ?: return

        ctx.sourceProvider.get().setVideoQuality(id)
    }

    /** Switches to the desired audio quality. Ignored if no playback.  */
    override fun setAudioQuality(id: String) {
        if (warnIfDestroyed("setAudioQuality")) {
            return
        }

        val ctx = requireSource("setAudioQuality") ?: return

        ctx.sourceProvider.get().setAudioQuality(id)
    }

    /** Plays current playback. Ignores if no playback.  */
    override fun play() {
        if (warnIfDestroyed("play")) {
            return
        }

        val ctx = requireSource("play") ?: return

        ctx.playback().play()
    }

    /** Pauses current playback. Ignores if no playback.  */
    override fun pause() {
        if (warnIfDestroyed("pause")) {
            return
        }

        val ctx = requireSource("pause") ?: return

        ctx.playback().pause()
    }

    /** Seeks current playback to a desired time. Ignores if no playback.  */
    override fun seek(time: Double) {
        if (warnIfDestroyed("seek")) {
            return
        }

        val ctx = requireSource("seek") ?: return

        // The ad check runs before the live check, so an ad on a live source reports the ad
        // message.
        val isAd = isPlayingAd

        // Not allowed during ads
        if (isAd) {
            AppUtils.reportIncorrectApiUsage(
                eventEmitter,
                "Seeking is not allowed during an active ad.",
            )

            return
        }

        // Not allowed in live
        if (isLive) {
            eventEmitter.dispatchEvent(
                SeekError(
                    WarningCode.IncorrectApiUsage,
                    "Seeking is only allowed in VoD sources.",
                ),
            )

            return
        }

        // Adjust seek to not allow a negative value
        val seekTime = time.coerceAtLeast(0.0)

        // Only the lower bound is enforced; for example, -5.0 seeks to 0.0.
        ctx.playback().seek(seekTime)
    }

    /** Shifts current playback to a desired time. Ignores if no playback or non-live source.  */
    override fun timeShift(time: Double) {
        if (warnIfDestroyed("timeShift")) {
            return
        }

        val ctx = requireSource("timeShift") ?: return

        // Only allowed in live
        if (!isLive) {
            AppUtils.reportIncorrectApiUsage(
                eventEmitter,
                "Time shifting is only allowed in live sources.",
            )

            return
        }

        // The source may count as live while the playback info does not. In that case nothing
        // happens and nothing is reported.
        if (ctx
                .playbackInfo()
                .isLive()
        ) {
            ctx
                .playbackInfo()
                .timeShift(time)
        }
    }

    /** Sets the playback rate of current playback. Ignored if no playback.  */
    override fun setPlaybackSpeed(speed: Float) {
        // There is no destroyed check: destroyPlayer clears loadedSource, so this returns early. A
        // missing source is not reported here.
        val ctx = loadedSource ?: return

        // Forward the speed to the cast playback if there is one
        ctx.castPlayback?.let {
            // The cast playback and the local playback both get the speed, so they stay in step.
            it.player.setPlaybackSpeed(speed)
        }

        // And to the local playback
        ctx.localPlayback.player.setPlaybackSpeed(speed)
    }

    /** Resumes the player.  */
    override fun onResume() {
        if (warnIfDestroyed("onResume")) {
            return
        }

        // Trigger resume actions
        store.dispatch(ResumeAction())

        // Continue a playing ad
        if (loadedSource?.playbackInfo()?.isPlayingAd() == true) {
            // Only an ad is restarted on resume; regular content stays paused.
            loadedSource?.playback()?.play()
        }
    }

    /** Nothing to do when the player is paused.  */
    override fun onPause() {
    }

    // -- Modifier API: Playlist Management

    /** Loads a single source.  */
    override fun load(source: TrackSelectionController) {
        // A single source is wrapped into a one-item playlist, so the same checks and error
        // handling apply.
        loadPlaylist(CastQueue(listOf(source)))
    }

    /**
     * Loads the provided playlist to the player.
     *
     * Load errors of the playlist or of one of its sources are reported as events.
     */
    fun loadPlaylist(qi: CastQueue) {
        if (warnIfDestroyed("load")) {
            return
        }

        // Make sure the playlist has at least one source
        if (qi.sources.isEmpty()) {
            // An empty playlist throws instead of reporting an event. The previous source stays
            // loaded because disposal has not happened yet.
            throw EmptyPlaylistException()
        }

        // Dispose the previous content
        val previous = loadedSource
        // The field is cleared before disposal, so any read during dispose sees no source.
        loadedSource = null
        previous?.dispose()

        // Remember the playlist options
        platformInfo.playlistOptions = qi.options

        try {
            // If creation or initialization fails, loadedSource stays null because the previous
            // source is already disposed.
            val po = playerComponent.sourceComponentFactory().create(qi)
            po.initializer().initialize(po)
            loadedSource = po.playbackSession()
        } catch (ex: Throwable) {
            // ValueException goes to the player's emitter. KeyedException goes to the source with
            // the matching id. Anything else is rethrown, so no ReadyEvent is sent.
            when (ex) {
                // Error event for the whole player
                is ValueException -> {
                    eventSender.emitter.dispatchEvent(ex.value)
                }

                // Error of the source with the given id
                is KeyedException -> {
                    // If no source id equals the key, the error is dropped without any event.
                    val fz =
                        ErrorHandler
                            .collectSources(qi)
                            .firstOrNull {
                                (it as TrackSelectionController).sourceId ==
                                    ex.key
                            }

                    fz?.let {
                        (it as TrackSelectionController).eventHandler.handleError(ex.detail)
                    }
                }

                else -> {
                    throw ex
                }
            }
        }

        // Also dispatched after a handled load error, when loadedSource is null.
        eventEmitter.dispatchEvent(ReadyEvent())

        // Autoplay unless connected to a remote device
        if (!isRemoteConnection(store.currentState().connection.flow.value as ConnectionState) &&
            platformInfo.config.playbackConfig.isAutoplayEnabled
        ) {
            // Autoplay reads the current config and is skipped while connected to a remote device.
            loadedSource?.playback()?.play()
        }
    }

    /** Unloads current playback if any; otherwise, does nothing.  */
    override fun stopPlayback() {
        if (warnIfDestroyed("unload")) {
            return
        }

        val ctx = requireSource("unload") ?: return

        // Stop the media on the receiver
        ctx
            .castPlayback
            ?.let { ReflectionHelper.findCastSession(it.session) }
            ?.mediaClient()
            ?.disconnect()

        // Dispose source
        val previous = loadedSource
        loadedSource = null
        previous?.dispose()
    }

    // -- Getters

    override val source: MediaSource2?
        get() = loadedSource?.sourceProvider?.get()

    override val currentAdapter: Adapter
        get() = loadedSource?.adapter ?: fallbackAdapter

    /**
     * With no playback both time-shift values are negative infinity, not 0.
     */
    override val timeShift: Double
        get() = loadedSource?.playbackInfo()?.getTimeShift() ?: Double.NEGATIVE_INFINITY

    override val maxTimeShift: Double
        get() = loadedSource?.playbackInfo()?.getMaxTimeShift() ?: Double.NEGATIVE_INFINITY

    override fun seekableRange(time: Double): DoubleRange? = loadedSource?.sourceProvider?.get()?.seekableRange(time)

    override val activeSubtitle: AudioQuality?
        get() = loadedSource?.playbackInfo()?.activeSubtitle()

    /** Selected subtitle track, the "none" track if there is none; `null` if no playback.  */
    override val subtitle: TextTrackInfo?
        get() = loadedSource?.let { it.sourceProvider.get().selectedSubtitle() ?: TrackDefaults.NONE }

    override val isLive: Boolean
        get() = loadedSource?.let { (it.sourceProvider.get() as TrackSelectionController).isLive() } ?: false

    override val videoTracks: AudioTrack2?
        get() = loadedSource?.sourceProvider?.get()?.videoTracks()

    override val subtitles: AudioQuality?
        get() = loadedSource?.sourceProvider?.get()?.subtitles()

    override val textTracks: List<Any?>
        get() = loadedSource?.sourceProvider?.get()?.textTracks() ?: emptyList()

    override val bitrates: List<Any?>
        get() = loadedSource?.sourceProvider?.get()?.bitrates() ?: emptyList()

    override val metadata: CastMediaClient?
        get() = loadedSource?.sourceProvider?.get()?.metadata()

    override val licenseInfo: CastMediaClient?
        get() = loadedSource?.playbackInfo()?.licenseInfo()

    /** Subtitle tracks of the source, led by the "none" track.  */
    override val availableSubtitles: List<Any?>
        get() =
            (loadedSource?.sourceProvider?.get()?.subtitleTracks())?.let {
                // The "none" track is prepended only when the source returns a list. Otherwise the
                // result is empty.
                listOf(TrackDefaults.NONE) + it
            } ?: emptyList()

    /**
     * 0 is returned with no playback.
     */
    override val repeatMode: Int
        get() = loadedSource?.playbackInfo()?.repeatMode() ?: 0

    override val isPaused: Boolean
        get() = loadedSource?.playback()?.isPaused() == true

    /**
     * Reports the missing source under methodName and returns null. Callers return on null.
     */
    fun requireSource(methodName: String): PlaybackSession? {
        val ctx = loadedSource

        if (ctx == null) {
            WindowInsetsHelper.reportMissingSource(eventEmitter, methodName)
        }

        return ctx
    }

    /**
     * Returns true after reporting incorrect use. Callers must return right away when it is true.
     */
    fun warnIfDestroyed(methodName: String): Boolean {
        if (!destroyed) {
            return false
        }

        // %s is replaced by methodName, for example "play".
        val er = "The player was destroyed and must not be used any more, therefore %s has no effect."
        AppUtils.reportIncorrectApiUsage(eventEmitter, er.format(methodName))

        return true
    }

    /** Frees any underlying resource in use. Ignores subsequent calls.  */
    fun destroyPlayer() {
        if (destroyed) {
            return
        }

        // Set first so that any public call made during teardown is rejected by warnIfDestroyed.
        destroyed = true

        // The DestroyEvent below still reaches listeners, because registrations are cleared only
        // later.
        store.dispatch(StoreDestroy)

        // Broadcast the last event
        eventEmitter.dispatchEvent(DestroyEvent())

        // Dispose the loaded source if any
        val previous = loadedSource
        // Cleared before dispose, as in load, so nothing reads a source while it is being
        // disposed.
        loadedSource = null
        previous?.dispose()

        licenseRequester?.dispose()

        timerHandle.dispose()
        volumeObserver.dispose()
        adHandler?.dispose()
        adHandler = null
        tracker?.dispose()

        // Cancel and drop all registrations
        val registrations = listenerRegistry.registrations
        // Each registration's jobs are cancelled, then its list is cleared and the entry reset,
        // before the map is emptied.
        for (entry in registrations.values) {
            entry.jobs.forEach {
                it.cancel(null)
            }
            entry.jobs.clear()
            entry.reset()
        }
        registrations.clear()

        // Marked released before its scope is cancelled and its listeners are removed.
        account.isReleased = true

        ScopeUtils.cancelScope(account.scope, null)

        val player = account.player
        account.analyticsListeners.forEach {
            // The thread is checked before each removal from the player's listener sets.
            player.verifyThread()

            player
                .analytics
                .listeners
                .remove(it)
        }
        account.playerListeners.forEach {
            player.verifyThread()

            player
                .listeners
                .remove(it)
        }
        // Posted after both removal loops, while the listener sets still hold their entries.
        account.post(DeferredAction(account, 16))

        // The sets are replaced only after the loops above have finished iterating them.
        account.analyticsListeners = emptySet()
        account.auxiliaryListeners = emptySet()
        account.playerListeners = emptySet()
    }

    // -- Modifier API: Events Management

    override fun addEventListener(
        c: Class<*>,
        lt: PlayerEventListener,
    ) {
        subscribeToEvent(this, c, lt)
    }

    override fun removeEventListener(lt: PlayerEventListener) {
        offAll(lt::onEvent)
    }

    override fun on(
        kc: KClass<*>,
        lt: (Any?) -> Unit,
    ) {
        if (warnIfDestroyed("on")) {
            return
        }

        // Register in dispatcher
        eventEmitter.registerListener(kc, ListenerWrapper2(lt), true)
    }

    override fun off(
        kc: KClass<*>,
        lt: (Any?) -> Unit,
    ) {
        if (warnIfDestroyed("off")) {
            return
        }

        // Remove from dispatcher
        eventEmitter.off(kc, lt)
    }

    /** Removes the listener for all event types.  */
    override fun <E> offAll(lt: (E) -> Unit) {
        if (warnIfDestroyed("off")) {
            return
        }

        // Remove from dispatcher
        eventEmitter.offAll(lt)
    }

    // -- Termination API

    /** Destroys the player; ignored if it was already destroyed.  */
    override fun destroy() {
        // A second destroy reports incorrect use, while destroyPlayer called directly returns
        // silently.
        if (warnIfDestroyed("destroy")) {
            return
        }

        destroyPlayer()
    }

    // -- Casting

    /** Stops casting; reports a warning if casting is not configured.  */
    override fun castStop() {
        if (warnIfDestroyed("castStop")) {
            return
        }

        // castManager is a val, so after this null check it is smart-cast for the call below.
        if (castManager == null) {
            AppUtils.reportFeatureUnsupported(
                eventEmitter,
                "Casting is not supported as it is not configured.",
            )

            return
        }

        castManager.reset()
    }

    /** Starts casting; reports a warning if casting is not configured.  */
    override fun castVideo() {
        if (warnIfDestroyed("castVideo")) {
            return
        }

        if (castManager == null) {
            AppUtils.reportFeatureUnsupported(
                eventEmitter,
                "Casting is not supported as it is not configured.",
            )

            return
        }

        castManager.close()
    }
}
