/*
 * Holds a connection that is already established: getRoute returns the stored PooledConnection and
 * canRetry reports true, while connect, connectAndGetStream, cancel and retry each throw
 * IllegalStateException, so callers must not invoke them on this plan.
 */
package unnamed;

public final class ConnectedPlan
        implements Plan2 {

    public final PooledConnection route;


    public ConnectedPlan(PooledConnection route) {
        this.route = route;
    }

    @Override
    public final boolean canRetry() {
        return true;
    }

    @Override
    public final ConnectResult connect() {
        throw new IllegalStateException("already connected");
    }

    @Override
    public final ConnectResult connectAndGetStream() {
        throw new IllegalStateException("already connected");
    }

    @Override
    public final PooledConnection getRoute() {
        return this.route;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final Plan2 retry() {
        throw new IllegalStateException("unexpected retry");
    }
}
