package unnamed

/**
 * Each resumption runs the owner's process step with a null input.
 */
class PipelineContinuation(private val owner: Pipeline) {
    suspend fun invokeSuspend(): Any? {
        return this.owner.process(null)
    }
}
