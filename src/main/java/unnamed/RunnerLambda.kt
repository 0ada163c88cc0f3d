/*
 * Kind 0 awaits playback and returns Unit. Other kinds collect the session state flow with a
 * PlaybackTask, and the call after collect marks that point as unreachable.
 */
package unnamed

class RunnerLambda(
    private val kind: Int,
    private val player: Player,
) {
    suspend operator fun invoke(scope: CoroutineScope2): Any? {
        when (this.kind) {
            0 -> {
                this.player.awaitPlayback()
                return Unit
            }
            else -> {
                this.player.host.events.getSession().state.flow.collect(
                    PlaybackTask(this.player, 0)
                )
                FlowErrors.unreachable()
                return null
            }
        }
    }
}
