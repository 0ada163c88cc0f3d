/*
 * Completes the owner and wraps its result in a SuccessResult.
 */
package unnamed

class ResultContinuation(private val owner: Completion) {
    suspend operator fun invoke(): SuccessResult {
        val result = this.owner.complete()
        return SuccessResult(result)
    }
}
