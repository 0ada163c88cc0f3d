/*
 * Holds providers for a set of components; close fetches the TaskFactory from the connection
 * provider and closes it, touching no other field.
 */
package unnamed;

import java.io.Closeable;

public final class ClosableHolder implements Closeable {
    public Provider2 connection;
    public Provider2 dispatcher;
    public ConstantProvider fallback;
    public Provider2 primary;
    public Provider2 scheduler;
    public SecondaryComponent secondary;

    @Override
    public final void close() {
        ((TaskFactory) this.connection.get()).close();
    }
}
