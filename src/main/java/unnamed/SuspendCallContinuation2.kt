package unnamed

/** Continuation for the suspending call owner.emit(null). */
class SuspendCallContinuation2(owner: FlowEmitter) {
    private val owner = owner
    /**
     * Always emits null, and returns whatever emit returns unchanged.
     */
    suspend fun invokeSuspend(): Any? {
        return owner.emit(null)
    }
}
