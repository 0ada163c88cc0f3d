/*
 * Kind 0 runs the task as a ContinuationOwner and returns Unit. Other kinds read through the first
 * argument as a FileStreamReader.
 */
package unnamed

class TaskLambda2(
    private val kind: Int,
    private val task: Any?,
) {
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (this.kind) {
            0 -> {
                (this.task as ContinuationOwner).run()
                Unit
            }
            else -> (first as FileStreamReader).readFile()
        }
    }
}
