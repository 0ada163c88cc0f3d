/*
 * Implements the player controls over a player store, a transport and a time-shift control, and
 * sends controls to the ad player while an ad is playing. Position and playing/paused getters read
 * the ad session during an ad and the store otherwise; duration reads only the ad session.
 * Construction applies the platform config and may attach a collector.
 */
package unnamed

/** Player that routes playback controls to the ad player while an ad is playing. */
class PlayerImpl(
  private val playerStore: PlayerStore,
  private val clock: EventBus2,
  platformInfo: PlayerPlatformInfo,
  private val timeShiftControl: TimeShiftable,
  private val contentController: ContentController,
  private val volumeControl: VolumeControl,
  private val transport: EventSink,
  private val seekController: SeekController,
  private val streamState: StreamState,
  private val streamInfoSource: StreamInfoSource,
  private val adBreak: AdManager?,
  private val adRequests: AdRequestQueue?,
  private val adCoordinator: AdCoordinator,
  private val playbackHandler: PlaybackHandler,
  eventLog: EventLog,
  private val eventSink: StreamController,
  private val analytics: Account,
  adPlaybackConfig: DoubleSink,
  private val trackSelection: TrackSelectionAdapter,
) : PlayerControls {

  /**
   * Pushes the platform's playback setting to the transport and copies the global tweak option
   * into Util.
   */
  init {
    val conf = platformInfo.config

    transport.applyPlaybackSetting(conf.playback.setting)

    val tweaks = conf.tweaks
    Util.globalOption = tweaks.globalOption

    if (tweaks.collectorEnabled) {
      val collector = PlayerCollector(this)
      // The collector is posted only while track selection is still open; otherwise it is never
      // attached.
      if (!trackSelection.isClosed) {
        trackSelection.post(DispatchLambda(11, trackSelection, collector))
      }
    }
  }

  val playerState: PlaybackState3 get() = playerStore.state().playback.flow.value

  override val contentState get() = playerStore.state().content.flow.value

  override val streamInfo get() = streamInfoSource.currentInfo()

  /**
   * Both checks must pass, so an active break whose ad player has not started is not playing. A
   * null ad manager gives false.
   */
  override val isAdPlaying: Boolean
    get() = adBreak?.let { it.isActive() && it.adPlayer.hasStarted() } ?: false

  /** Duration of the playing ad, -1 when the ad has no session, or null when no ad is playing. */
  override val duration: Double?
    get() = if (adBreak == null || !isAdPlaying) null else adBreak.session?.player?.getDuration() ?: -1.0

  /**
   * During an ad, a missing session or player yields 0.0 instead of falling back to the content
   * position.
   */
  override val currentTime: Double
    get() = if (isAdPlaying) adBreak?.session?.player?.getCurrentTime() ?: 0.0
    else playerStore.state().position.flow.value

  override val maxTimeShift get() = timeShiftControl.getMaxTimeShift()

  override val playbackSpeed get() = transport.getPlaybackSpeed()

  override val timeShift get() = timeShiftControl.getTimeShift()

  override val queueSize get() = transport.queueSize()

  override val isLive get() = transport.isLive()

  override val isPlaying
    get() = if (isAdPlaying) adBreak?.session?.player?.isPlaying() ?: false else playerState.isActive()

  override val isStalled
    get() = playerState == PlaybackState3.Stalled

  override val isPaused
    get() = if (isAdPlaying) adBreak?.session?.player?.isPaused() ?: false else playerState == PlaybackState3.Paused

  override fun pause() {
    if (isAdPlaying) {
      // Returns early so the content player is not paused during an ad.
      if (adBreak?.isActive() == true) adBreak.adPlayer.pause()
      return
    }
    PlaybackCommands.pause(playerStore, clock, false)
  }

  override fun play() {
    when {
      // Also routes play to the ad player when a break is active and an ad is scheduled but not
      // yet started. After play, the scheduler is re-seeked to its stored position.
      isAdPlaying || (adBreak?.isActive() == true && adBreak.adScheduler.isScheduled) -> if (adBreak?.isActive() == true) {
        adBreak.adPlayer.play()
        val scheduler = adBreak.adScheduler
        scheduler.seek(scheduler.store.state().position.flow.value, true)
      }
      // A finished stream is restarted through the transport rather than resumed.
      playerState == PlaybackState3.Finished -> transport.restart()
      else -> PlaybackCommands.play(playerStore, clock)
    }
  }

  override fun seek(dt: Double) {
    if (isAdPlaying) return // ignore seek for ad playback
    transport.seek(dt)
  }

  /**
   * Unlike seek, time shift is not blocked during ad playback.
   */
  override fun timeShift(dt: Double) = transport.timeShift(dt)
}
