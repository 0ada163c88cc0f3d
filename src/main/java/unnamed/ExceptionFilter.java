/*
 * Wraps a cancellable job and returns false from every childCancelled call, whatever throwable is
 * passed.
 */
package unnamed;

public final class ExceptionFilter extends BaseJob {
    public ExceptionFilter(CancellableJob cancellableJob) {
        super(cancellableJob);
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
