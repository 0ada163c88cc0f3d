/*
 * Lazily builds one DeliveryBackend per backend name and caches it. On the first request for a
 * name, it asks the factory holder for a CctBackendFactory. It then creates the backend from a
 * BackendContext carrying the Context, the wall clock and the uptime clock taken from the
 * PlayerController. Later requests return the cached instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendRegistry {
    public final HashMap backends;
    public final PlayerController config;
    public final TaggedHolder2 factories;

    public TransportBackendRegistry(Context context, PlayerController playerController) {
        TaggedHolder2 factories = new TaggedHolder2(context, 20);
        this.backends = new HashMap<>();
        this.factories = factories;
        this.config = playerController;
    }

    public final DeliveryBackend getBackend(String name) {
        DeliveryBackend backend;
        // The check and the insert happen under the same lock, so two threads asking for a new
        // name at once create the backend only once.
        synchronized (this) {
            if (!this.backends.containsKey(name)) {
                CctBackendFactory factory = this.factories.resolveBackend(name);
                // With no factory, the method returns null and caches nothing, so a later call
                // looks the name up again.
                if (factory == null) {
                    return null;
                }
                PlayerController config = this.config;
                Context context = (Context) config.context;
                TimeSource wallClock = (TimeSource) config.wallClock;
                TimeSource uptimeClock = (TimeSource) config.uptimeClock;
                backend = factory.create(new BackendContext(context, wallClock, uptimeClock, name));
                this.backends.put(name, backend);
            } else {
                backend = (DeliveryBackend) this.backends.get(name);
            }
        }
        return backend;
    }
}
