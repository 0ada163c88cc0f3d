/*
 * Controls a remote cast player by sending play, pause, seek, load and rate commands to
 * remoteController, posted to the main thread through handlers. loadQueue builds a CastQueue from
 * sourceProvider's sources and passes it to castQueueSender, starting at the first or last source
 * depending on playerConfig. Each PrivateCastEvent replaces the stored PlayerState, and changes
 * between the old and new state become store status dispatches and eventBus events. init registers
 * the listeners, and dispose unregisters them and resets the speed to 1.
 */
package unnamed

import android.os.Handler
import unnamed.CastContext

class CastPlaybackController(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val castQueueSender: PlaybackTracker,
    private val castContext: CastContext,
    private val remoteController: EventBus,
    private val mainHandler: Handler,
    private val eventBus: EventBus2,
    private val playerConfig: PlayerPlatformInfo,
) : EventSink {
    private val castStateListener = PlaybackCastStateListener(this)
    private var speed: Float = 1f
    override var playbackSpeed: Float
        get() = speed
        set(value) {
            // A zero or negative rate is ignored and the stored speed stays as it was.
            if (value <= 0.0f) return
            speed = value
            // The speed is stored even when commands are disabled, so a later loadQueue still
            // sends it as currentSpeed.
            if (remoteController.commandsDisabled) return
            remoteController.handler.runOnMainThread {
                remoteController.setPlaybackRate(value)
            }
        }
    private var playbackState: PlayerState = PlayerState()

    init {
        eventBus.subscribe(CastStartedEvent::class, ::castStarted)
        remoteController.onRemoteEvent(PrivateCastEvent::class, ::syncRemotePlayerState)
        castContext.addCastStateListener(castStateListener)
    }

    override fun dispose() {
        eventBus.unsubscribe(::castStarted)
        castContext.removeCastStateListener(castStateListener)
        remoteController.remoteSession.events.removeListener(::syncRemotePlayerState)
        speed = 1.0f
    }

    override fun loadQueue() {
        val queue = sourceProvider.getSources()
        // With LastSource and three sources, the index is 2; in every other mode it is 0.
        val index = if (playerConfig.analytics.startIndexMode == QueueIndexMode.LastSource) queue.lastIndex else 0
        val castQueue = CastQueue(queue)
        // Playback always starts at time zero in a forced new session, marked as playing.
        castQueueSender.trackPlayback(
            queue = castQueue,
            currentSpeed = playbackSpeed.toDouble(),
            isPlaying = true,
            index = index,
            currentTime = 0.0,
            forceNewSession = true
        )
    }

    override fun pause() {
        mainHandler.runOnMainThread {
            remoteController.pause()
        }
    }

    override fun play() {
        mainHandler.runOnMainThread {
            remoteController.play()
        }
    }

    override fun seek(seconds: Double) {
        // Seeks are dropped while the last remote state is live; timeShift handles live streams
        // instead.
        if (playbackState.isLive) return
        mainHandler.runOnMainThread {
            remoteController.seek(seconds)
        }
    }

    override fun loadSourceAt(source: SourceType, seconds: Double) {
        // Negative times are clamped to zero; 1.5 seconds becomes 1500 ms, and fractions of a
        // millisecond are truncated.
        val startTimeMs = (seconds.coerceAtLeast(0.0) * 1000.0).toLong()
        remoteController.handler.runOnMainThread {
            remoteController.loadItem(source, startTimeMs)
        }
    }

    override fun timeShift(seconds: Double) {
        if (remoteController.commandsDisabled || !remoteController.remoteSession.playerState.isLive) return
        // Positive values are absolute unix times; convert them to a non-positive offset from now.
        val newValue = if (seconds > 0.0) {
            // For example, seconds = 1000 with now = 1030 gives -30, while a future time is
            // clamped to 0.
            val unixSeconds = System.currentTimeMillis() / 1000.0
            (seconds - unixSeconds).coerceAtMost(0.0)
        } else {
            seconds
        }

        remoteController.handler.runOnMainThread {
            remoteController.seek(newValue)
        }
    }

    override fun onEvent(event: SeekMode) {
        /* no-op */
    }

    /**
     * The exact flag is not used.
     */
    override fun seekTo(seconds: Double, exact: Boolean) {
        seek(seconds)
    }

    override fun setVolume(volume: Float) {
        /* no-op */
    }

    /**
     * The relative flag is not used.
     */
    override fun shiftTimeline(seconds: Double, relative: Boolean) {
        timeShift(seconds)
    }

    override fun getCurrentIndex(): Int {
        return playbackState.droppedFrames
    }

    override fun isLive(): Boolean {
        return playbackState.isLive
    }

    fun syncRemotePlayerState(event: PrivateCastEvent) {
        // This is read before the state is replaced, so the events below depend on the store's
        // status before this update.
        val currentlyPlayed = isPlayingState(store.getState().playback.status.value)
        val previousState = playbackState
        val newState = event.a
        playbackState = newState

        // Each event handles at most one transition, checked in the order ended, playing, paused,
        // and an unchanged state dispatches nothing.
        if (newState.hasEnded && !previousState.hasEnded) {
            store.dispatch(PlaybackStatusChanged(PlaybackStatus.Finished))
        } else if (newState.isPlaying && !previousState.isPlaying) {
            store.dispatch(PlaybackStatusChanged(PlaybackStatus.Play))
            // Play and Playing are always dispatched, but PlayEvent2 is emitted between them only
            // if the store was not already playing.
            if (!currentlyPlayed) {
                eventBus.emit((PlayEvent2(newState.currentTime)))
            }
            store.dispatch(PlaybackStatusChanged(PlaybackStatus.Playing))
        } else if (newState.isPaused && !previousState.isPaused) {
            store.dispatch(PlaybackStatusChanged(PlaybackStatus.Paused))
            // The pause and sync events fire only if the store still considered playback active.
            if (currentlyPlayed) {
                eventBus.emit((PauseEvent(newState.currentTime)))
                eventBus.emit(SyncEvent())
            }
        }
    }

    private fun castStarted(event: CastStartedEvent) {
        /* no-op */
    }

}
