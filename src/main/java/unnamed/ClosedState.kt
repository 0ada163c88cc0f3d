/*
 * Session state for a closed session, equal by its optional cause.
 */
package unnamed

class ClosedState(val cause: Throwable?) : SessionState() {

    override fun equals(other: Any?): Boolean {
        return other is ClosedState && cause == other.cause
    }

    override fun hashCode(): Int {
        // A null cause hashes to zero.
        return cause.hashCode()
    }

    override fun toString(): String {
        return "Closed($cause)"
    }
}
