/*
 * Routes a player or cast event to a handler chosen by the index fixed at construction. Paired
 * indices share one body. Each branch casts both the event and the receiver to the types it
 * expects, so a mismatched index, receiver or event throws ClassCastException. Branches either
 * update state on the receiver or forward to its methods, and the fallback branch launches an
 * update on the forwarder's coroutine scope.
 */
package unnamed

import kotlinx.coroutines.launch

internal class CastEventReference(private val index: Int, val receiver: Any) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (index) {
      0 -> {
        // A cast whose result is unused only checks the event type; the event's contents are not
        // read.
        p1 as PlaybackFinishedEvent
        val reporter = receiver as PlaybackReporter
        // With keepActive set, a finished event leaves isActive untouched.
        if (!reporter.keepActive) reporter.isActive.set(false)
      }
      1 -> {
        p1 as PauseEvent2
        (receiver as PlaybackReporter).onPlayerResumed()
      }
      2, 3 -> {
        val event = p1 as AudioTrackEvent
        (receiver as CastPlaybackTracker).trackId = event.track.id
      }
      4, 7 -> {
        val event = p1 as PauseEvent2
        val controller = receiver as StreamController
        val source = event.player.currentSource()
        val session = controller.sessionProvider.current()
        // With no current session, only the listener hears of the new source.
        if (session != null) (session as RemoteSession).source = source
        controller.listener.onSourceChanged(source.config.id)
      }
      5, 6 -> {
        val message = p1 as PlayerMessage
        val player = receiver as PlayerImpl2
        // The message is dispatched later on the handler's thread, not on the thread that
        // delivered the event.
        player.handler.post { player.dispatch(message) }
      }
      8, 10 -> {
        p1 as CastStartedEvent
        val component = receiver as CastComponent
        // castData is emptied whether or not a session exists.
        component.castData = emptyMap()
        val session = CastSessions.current(component.context)
        if (session != null) {
          val listeners = session.castListeners
          // re-register so the component is listed exactly once
          ThreadChecks.checkMainThread("Must be called from the main thread.")
          listeners.remove(component)
          ThreadChecks.checkMainThread("Must be called from the main thread.")
          listeners.add(component)
          // Sync runs only once the component is registered on the current session.
          component.syncSession()
        }
      }
      9, 11 -> {
        p1 as CastStoppedEvent
        val component = receiver as CastComponent
        val session = CastSessions.current(component.context)
        if (session != null) {
          ThreadChecks.checkMainThread("Must be called from the main thread.")
          session.castListeners.remove(component)
        }
      }
      12, 13 -> {
        p1 as SourceReadyEvent
        val adapter = receiver as BitmovinPlayerAdapter
        if (!adapter.isDetached) {
          // The seek to the start stays owed (startPending true) unless playback is already ready,
          // in which case it happens at once and the flag is cleared.
          adapter.startPending = true
          if (PlaybackStates.isReady(adapter.player.state().playback.flow.value)) {
            adapter.startPending = false
            adapter.seek(0.0, true)
          }
        }
      }
      14, 22 -> {
        val event = p1 as PauseEvent2
        (receiver as PlayerEventForwarder).onPlaylistTransition2(event)
      }
      15, 23 -> {
        val event = p1 as MuteEvent
        val forwarder = receiver as PlayerEventForwarder
        // Mute volumes are dropped until isStarted, which in this class only the finished-event
        // branch sets.
        if (forwarder.isStarted) forwarder.updateVolume(event.volume)
      }
      16, 24 -> {
        p1 as VolumeSyncEvent
        val forwarder = receiver as PlayerEventForwarder
        forwarder.updateVolume(forwarder.player.state().volume.flow.value)
      }
      17, 25 -> {
        p1 as TimeShiftEvent
        (receiver as PlayerEventForwarder).remoteClient()?.refresh()
      }
      18, 26 -> {
        p1 as SeekedEvent
        val forwarder = receiver as PlayerEventForwarder
        forwarder.updateVolume(forwarder.player.state().volume.flow.value)
      }
      19, 27 -> {
        p1 as SeekEvent
        (receiver as PlayerEventForwarder).remoteClient()?.refresh()
      }
      20, 28 -> {
        p1 as PlaybackFinishedEvent
        val forwarder = receiver as PlayerEventForwarder
        forwarder.remoteClient()?.reset()
        forwarder.isStarted = true
      }
      else -> {
        val event = p1 as PlaybackState2
        val forwarder = receiver as PlayerEventForwarder
        val client = forwarder.remoteClient()
        // The client is read before launching, so the update goes to the client present when the
        // event arrived; with no client nothing is launched.
        if (client != null) forwarder.scope.launch { client.update(event) }
      }
    }
  }
}
