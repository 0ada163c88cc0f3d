/*
 * Runs a block in one of two ways. It either calls the block directly with the holder's request
 * context, or launches it as a job on the holder and returns that job. When the caller does not
 * wait for the result, the owner's gate is awaited before the launch and released after it.
 */
package unnamed

class LaunchBlock(
    private val owner: Coordinator,
    private val block: (Any?) -> Any?,
    private val useScope: Boolean,
    private val waitForResult: Boolean,
) {
    suspend operator fun invoke(holder: CoroutineScopeHolder): Any? {
        if (!this.useScope) {
            return this.block((holder as DefaultScopeHolder).requestContext())
        } else {
            // Waiting for the result starts the job DEFERRED. Otherwise it starts IMMEDIATE.
            val coroutineStart = if (this.waitForResult) {
                StartMode.DEFERRED
            } else {
                StartMode.IMMEDIATE
            }

            // awaitReady() is checked separately before and after the launch. The gate is awaited
            // and released only while it returns false.
            if (!this.waitForResult && !holder.awaitReady()) {
                this.owner.gate().await()
            }

            val job = holder.launch(coroutineStart) {
                this.block(null)
            }

            if (!this.waitForResult) {
                if (!holder.awaitReady()) {
                    val gate = this.owner.gate()
                    gate.lock.release(gate.holder, gate.permit)
                }
            }

            return job
        }
    }
}
