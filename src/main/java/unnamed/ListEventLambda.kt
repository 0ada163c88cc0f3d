/*
 * Turns an incoming event into an action dispatched to the bus owner: a moduleId of 0 treats the
 * event as available audio tracks, and any other value treats it as a list result.
 */
package unnamed

class ListEventLambda(@JvmField val bus: EventBusRegistration, @JvmField val moduleId: Int) :
    (Any) -> Unit {
    override fun invoke(it: Any) {
        when (moduleId) {
            0 -> {
                val event = it as GetAvailableAudio
                val player = bus.owner
                // The remote id is read fresh for each event, so the action is tagged with
                // whatever remote is current at that moment; a non-String id throws
                // ClassCastException.
                val adVideoRemoteId =
                    player.currentState().remote.id.value as String
                player.dispatch(
                    SetRemoteAudioTracks(event.audioTracks.toList(), adVideoRemoteId)
                )
            }

            else -> {
                val event = it as ListResultEventB
                val player = bus.owner
                val adVideoRemoteId =
                    player.currentState().remote.id.value as String
                player.dispatch(
                    ListUpdatedState(event.items.toList(), adVideoRemoteId)
                )
            }
        }
    }
}
