/*
 * Caches the first result of a wrapped ParcelWriter's get(), so later calls return the same
 * object. Double-checked locking on the provider itself ensures that only one thread runs the
 * factory.
 */
package unnamed;

public final class ScopedProvider implements ParcelWriter {
    /**
     * Sentinel meaning no value has been produced yet. It is compared by identity, so a factory
     * result of null is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile ParcelWriter factory;

    /**
     * An existing ScopedProvider is returned unchanged, so a provider is never wrapped twice.
     */
    public static ParcelWriter wrap(ParcelWriter parcelWriter) {
        if (parcelWriter instanceof ScopedProvider) {
            return parcelWriter;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = parcelWriter;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.factory.get();
                    // A recursive get() from the same thread re-enters this lock and may already
                    // have stored a value. The same object is accepted; a different object is
                    // rejected.
                    Object obj3 = this.instance;
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // The factory is dropped once a value is stored, so it can be collected.
                    this.factory = null;
                }
            }
        }
        return obj;
    }
}
