/*
 * Coroutine body that pauses the wrapped player when id is 0 and plays it for any other id; invoke
 * builds a fresh instance through create and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Pauses the wrapped player when [id] is 0 and plays it otherwise.
 */
class PlaybackToggleLambda(
    @JvmField val playerWrapper: PlayerJsBridge,
    continuation: Continuation<Any?>?,
    @JvmField val id: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Any id other than 0 becomes 1, so a copy keeps only the pause-or-play choice.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (id) {
            0 -> PlaybackToggleLambda(playerWrapper, completion as Continuation<Any?>, 0)
            else -> PlaybackToggleLambda(playerWrapper, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as LaunchScope?
        val continuation = p2 as Continuation<*>
        return when (id) {
            0 -> (create(scope, continuation) as PlaybackToggleLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as PlaybackToggleLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * A failed result is rethrown before the player is touched.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.id != 0) {
            result.getOrThrow()
            this.playerWrapper.player.play()
            return Unit
        }
        result.getOrThrow()
        this.playerWrapper.player.pause()
        return Unit
    }
}
