/*
 * Future completed through set or setException. Each passes its value, or a FailureHolder wrapping
 * the throwable, to AbstractFuture.f.g(this, null, ...). Only when that returns true does it call
 * AbstractFuture.e(this) and report true. A null value is passed as AbstractFuture.g instead.
 * isCancelled is true while field a holds a CancellationHolder.
 */
package unnamed;

public final class CompletableValueFuture extends AbstractFuture implements FutureInterface {
    @Override
    public final boolean isCancelled() {
        return this.a instanceof CancellationHolder;
    }

    public final boolean set(Object value) {
        Object v = value == null ? AbstractFuture.g : value;
        if (AbstractFuture.f.g(this, null, v)) {
            AbstractFuture.e(this);
            return true;
        }

        return false;
    }

    public final boolean setException(Throwable throwable) {
        FailureHolder failure = new FailureHolder(throwable);
        if (AbstractFuture.f.g(this, null, failure)) {
            AbstractFuture.e(this);
            return true;
        }

        return false;
    }
}
