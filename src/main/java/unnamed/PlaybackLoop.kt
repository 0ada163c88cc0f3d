/*
 * Drives a playback session with one of two polling loops, chosen by kind. Kind 0 ticks every 25
 * ms: it corrects the position for playback speed, then seeks toward the clock-sync time shift.
 * Any other kind polls every 100 ms: it copies the time shift into the position, and at the end it
 * resets the position and cancels the scope. Both loops exit once the scope is no longer active.
 */
package unnamed

import kotlin.math.min

class PlaybackLoop(
    private val kind: Int,
    private val player: PlaybackSession,
) {
    suspend operator fun invoke(scope: CoroutineScope2) {
        return when (this.kind) {
            0 -> this.tickPlayback(scope)
            else -> this.pollState(scope)
        }
    }

    private suspend fun tickPlayback(scope: CoroutineScope2) {
        outer@ while (true) {
            if (!ScopeUtils.isActive(scope)) break
            if (this.player.playbackService.isLive()) {
                // Update playback position
                val now = System.currentTimeMillis()
                // This is the time elapsed since the previous tick. lastTickMillis is refreshed on
                // every live tick.
                val deltaMillis = now - this.player.lastTickMillis
                this.player.lastTickMillis = now
                // A gap longer than 75 ms applies no speed correction for that tick.
                if (deltaMillis <= 75) {
                    val speed: Float = this.player.playbackService.playbackSpeed
                    if (speed != 1.0f) {
                        val deltaSeconds = deltaMillis.toDouble() / 1000.0
                        // This adds deltaSeconds times (1 minus speed). For example, 50 ms at
                        // speed 1.5 moves the position by 0.05 - 0.075 = -0.025.
                        this.player.setPosition(
                            this.player.position + deltaSeconds - (deltaSeconds * speed.toDouble())
                        )
                    }
                }
                val bounds = this.player.bounds
                if (bounds != null) {
                    val timeShift = -((this.player.clockSync as DefaultClockSync).getTimeShift())
                    var currentPosition = this.player.position
                    // A negative position is replaced by the bounds' position before the
                    // comparison.
                    if (currentPosition < 0.0) {
                        currentPosition = bounds.position
                    }
                    // delta is the position's offset from the negated time shift. Its sign picks
                    // whether bounds.size or bounds.length is passed as the seek range.
                    val delta = currentPosition - timeShift
                    var seeked = false
                    if (delta < 0.0) {
                        val track = this.player.playerSource.mediaPlayer.current()
                        track?.let { current ->
                            val timeline = current as TrackTimeline
                            val audioBuffer = timeline.createSegmentInfo(
                                BufferType.ForwardDuration,
                                MediaType3.Audio
                            )
                            val videoBuffer = timeline.createSegmentInfo(
                                BufferType.ForwardDuration,
                                MediaType3.Video
                            )
                            val minBuffer = min(audioBuffer.start, videoBuffer.start)
                            // A seek for a negative delta happens only when both the audio and
                            // video forward buffers start above 0.5.
                            if (minBuffer > 0.5) {
                                seeked = this.player.seekWithin(
                                    delta = delta,
                                    range = bounds.size,
                                    bounds = bounds,
                                )
                            }
                        }
                    } else if (delta > 0.0) {
                        seeked = this.player.seekWithin(
                            delta = delta,
                            range = bounds.length,
                            bounds = bounds
                        )
                    }
                    // Volume is set to zero whenever no seek succeeded. That includes a delta of
                    // exactly 0 and a negative delta with short buffers.
                    if (!seeked) {
                        this.player.playbackService.setVolume(0.0f)
                    }
                }
                this.player.checkEnd()
            }
            Delays.delay(25)
        }
    }

    private suspend fun pollState(scope: CoroutineScope2) {
        outer@ while (true) {
            if (!ScopeUtils.isActive(scope)) break
            // The position is updated only while the controller's current session state is not
            // stopped.
            if (!ObjectUtil.isStopped(this.player.controller.currentSession().status.stateFlow.value as PlaybackState)) {
                val timeShift = -((this.player.clockSync as DefaultClockSync).getTimeShift())
                this.player.setPosition(timeShift)
            }
            // Once checkEnd() is true, the position goes back to 0 and the scope is cancelled. The
            // loop then exits at its next isActive check.
            if (this.player.checkEnd()) {
                this.player.setPosition(0.0)
                ScopeUtils.cancel(scope, null)
            }
            Delays.delay(100)
        }
    }
}
