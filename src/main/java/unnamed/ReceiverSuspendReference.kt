/*
 * Runs one suspend callback out of five behaviours chosen by kind. Each behaviour casts the event
 * and the receiver to the types it expects, and a mismatched kind throws ClassCastException. Kinds
 * 0-2 apply a VolumeUpdate to a cast session, to a player, or to an event bus. Kind 3 turns a
 * PlayerState into play or pause calls and events. Every other kind handles seek, time-shift and
 * clear requests. Kinds 2, 3 and the request branch remember earlier input in fields on their
 * receiver (lastVolume, lastState, wasPlayingBeforeStall, lastRequest), so their output depends on
 * the order of events.
 */
package unnamed

import java.io.IOException

/**
 * Bound suspend function reference; kind selects the target.
 * Receiver is stored as a field; invoke does not accept the receiver as a parameter.
 */
class ReceiverSuspendReference(kind: Int, receiver: Any) {
    /**
     * Any kind outside 0-3 falls into the request branch.
     */
    private val kind: Int = kind
    private val receiver: Any = receiver
    suspend operator fun invoke(event: Any?) {
        when(kind) {
        0 -> {
            val v = event as VolumeUpdate
            val r = receiver as CastVolumeController
            // With no current session the update is dropped.
            val cs = CacheFiles.currentSession(r.castContext)
            if(cs != null) {
                // setVolume is called only when the session's level differs from the update. The
                // update's volume is divided by 100 first, so 50 becomes 0.5.
                val cv = Hashing.volumeLevel(cs)
                if(cv != v.volume) {
                    // A failed setVolume is swallowed, so the mute step below still runs.
                    try {
                        cs.setVolume(v.volume / 100.0)
                    
                    }
                    catch(ignored: IOException) {
                    
                    }
                
                }
                if(cs.isMute() != v.isMuted) {
                    try {
                        cs.setMute(v.isMuted)
                    
                    }
                    catch(ex: IOException) {
                    
                    }
                
                }
            
            }
        
        }
        1 -> {
            val v = event as VolumeUpdate
            val sq = receiver as PlayerVolumeController
            if(v.isMuted) {
                // The volume is set before mute or unmute in both cases. If player is null,
                // neither call happens.
                sq.store.player?.setVolume(v.volume)
                sq.store.player?.mute()
            
            }
            else {
                sq.store.player?.setVolume(v.volume)
                sq.store.player?.unmute()
            
            }
        
        }
        2 -> {
            val v = event as VolumeUpdate
            val mq = receiver as VolumeObserver
            val pd = mq.playerState
            if(v.isMuted) {
                // Muted updates post volume 0; otherwise the volume is scaled by 1/100, so 80
                // posts 0.8.
                mq.eventBus.post(VolumeChange(mq.eventBus, 0.0f))
                // Mute and unmute events fire only on a change from the previous update. The first
                // update, with lastVolume null, dispatches neither.
                if(mq.lastVolume != null) {
                    if(!mq.lastVolume!!.isMuted) {
                        pd.dispatchEvent(DefaultRequestHandler())
                    
                    }
                
                }
            
            }
            else {
                mq.eventBus.post(VolumeChange(mq.eventBus, v.volume / 100.0f))
                if(mq.lastVolume != null) {
                    if(mq.lastVolume!!.isMuted) {
                        pd.dispatchEvent(MuteEventHolder())
                    
                    }
                
                }
            
            }
            // Stored for the transition check on the next update.
            mq.lastVolume = v
        
        }
        3 -> {
            val state = event as PlayerState
            val yt = receiver as PlayheadModeController
            val pd = yt.eventDispatcher
            val cd = yt.store
            val vp = yt.primaryPlayback
            val mu = yt.secondaryPlayback
            // The tracker is reset on every state change, before the state is handled.
            yt.tracker.reset()
            when(state) {
            PlayerState.Paused -> {
                if(yt.lastState == PlayerState.Stalled) {
                    pd.dispatchEvent(StalledEndEvent())
                
                }
                // Pausing is skipped while a pending action has a value.
                if(cd.currentState().pendingAction.flow.value == null) {
                    // isSecondaryActive decides which of the two playbacks receives the command.
                    if(yt.isSecondaryActive()) {
                        mu.pause()
                    
                    }
                    else {
                        vp.pause()
                    
                    }
                
                }
            
            }
            PlayerState.Play -> {
                if(yt.isSecondaryActive()) {
                    mu.play()
                
                }
                else {
                    vp.play()
                
                }
            
            }
            PlayerState.Stalled -> {
                // Recorded here so that the later change to Playing knows whether playback had
                // already been running.
                yt.wasPlayingBeforeStall = yt.lastState == PlayerState.Playing
                pd.dispatchEvent(EmptyResponseTrigger())
            
            }
            PlayerState.Playing -> {
                if(yt.isSecondaryActive()) {
                    mu.play()
                
                }
                else {
                    vp.play()
                
                }
                // After a stall, the playback-time event fires only if the player was not playing
                // before the stall. From any other state it always fires. The flow value is cast
                // to Number and passed as a Double.
                if(yt.lastState == PlayerState.Stalled) {
                    pd.dispatchEvent(StalledEndEvent())
                    if(!yt.wasPlayingBeforeStall) {
                        pd.dispatchEvent(MuteEvent((cd.currentState().playbackTime.flow.value as kotlin.Number).toDouble()))
                        if(yt.isSecondaryActive()) {
                            pd.dispatchEvent(PlayedTrigger())
                        
                        }
                    
                    }
                
                }
                else {
                    pd.dispatchEvent(MuteEvent((cd.currentState().playbackTime.flow.value as kotlin.Number).toDouble()))
                    if(yt.isSecondaryActive()) {
                        pd.dispatchEvent(PlayedTrigger())
                    
                    }
                
                }
            
            }
            PlayerState.Finished -> {
                pd.dispatchEvent(PlaybackFinishedEvent())
                if(yt.isSecondaryActive()) {
                    pd.dispatchEvent(FinishedTrigger())
                
                }
            
            }
            else -> {
            }
            }
            // Updated for every state, including those the when ignores.
            yt.lastState = state
        
        }
        else -> {
            val t = event as Request
            val nz = receiver as SeekRequestHandler
            // The tracker is reset for every request, before its type is checked.
            nz.tracker.reset()
            if(t is SeekRequest) {
                val s = t.origin
                val seekTime = t.from
                val to = t.to
                val tt = to.time
                val wt = to.sourceId
                // Only Public-origin requests are remembered and announced with SeekEvent. The
                // seek itself is queued for every origin.
                if(s == SuppressionOrigin.Public) {
                    nz.lastRequest = t
                    val n = PlayheadPosition(nz.sources.findSource(seekTime.sourceId), seekTime.time)
                    val out = PlayheadPosition(nz.sources.findSource(wt), tt)
                    nz.eventDispatcher.dispatchEvent(SeekEvent(n, out))
                
                }
                // If the target source has no window in the current timeline, a warning is logged
                // and no seek is posted.
                val pairs = TimelineLookup.findWindow(nz.commandQueue.currentTimeline(), wt)
                val wi = pairs?.first as Int?
                if(wi == null) {
                    Tracer.warn(to, "No window index found for seek target ")
                    
                }
                else {
                    // Seconds become milliseconds, so 12.5 becomes 12500.
                    nz.commandQueue.post(SeekTimeline(nz.commandQueue, wi, (tt * 1000.0).toLong()))
                
                }
            
            }
            else {
                if(t is TimeShift) {
                    val s = t.origin
                    val to = t.to
                    if(s == SuppressionOrigin.Public) {
                        nz.lastRequest = t
                        nz.eventDispatcher.dispatchEvent(TimeShiftEvent(t.from, to))
                    
                    }
                    // Reads the live window of the active source. The cast throws if that state is
                    // not a LiveSourceState.
                    val live = (nz.store.lookup((nz.store.currentState().activeSourceId.flow.value as String), LiveSourceState::class) as LiveSourceState).liveWindow.flow.value as LiveWindowInformation
                    val currentLive = nz.sources.currentSource().config().type
                    val offset = live.startMs
                    // For HLS the window start is reduced by offsetMs; other stream types use
                    // startMs as it is.
                    val liveOffset = when(currentLive) {
                    StreamType.Hls -> (offset - live.offsetMs)
                    else -> offset
                    }
                    // Division binds first. For example, to = -30 with a liveOffset of 5000 gives
                    // -35 seconds, posted as -35000 ms.
                    val target = (to - liveOffset / 1000.0)
                    nz.commandQueue.post(TimeShiftSeek(nz.commandQueue, (target * 1000.0).toLong(), 1))
                
                }
                else {
                    // The completion event matches the type of the last remembered request, and
                    // nothing fires if there was none. lastRequest is then cleared.
                    if(t is ClearRequest) {
                        val g = nz.lastRequest
                        if(g is SeekRequest) {
                            nz.eventDispatcher.dispatchEvent(SeekedEvent())
                        
                        }
                        else {
                            if(g is TimeShift) {
                                nz.eventDispatcher.dispatchEvent(ResetEvent())
                            
                            }
                        
                        }
                        nz.lastRequest = null
                    
                    }
                
                }
            
            }
        
        }
        }
    }
    
}
