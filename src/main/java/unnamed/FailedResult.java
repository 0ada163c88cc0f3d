/*
 * Result subtype that holds a failure cause and passes the int to BaseResult.
 */
package unnamed;

public final class FailedResult extends BaseResult {
    public final Throwable cause;

    public FailedResult(final Throwable cause, final int n) {
        super(n);
        // getClass() throws NullPointerException on a null cause before it is stored.
        cause.getClass();
        this.cause = cause;
    }
}
