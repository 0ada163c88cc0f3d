/*
 * A result that holds a StatusException and prints as Failure(warning=...).
 */
package unnamed

data class FailureResult2(val warning: StatusException) : OperationResult() {

    override fun toString(): String {
        return "Failure(warning=$warning)"
    }
}
