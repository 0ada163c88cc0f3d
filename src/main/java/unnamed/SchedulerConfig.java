/*
 * Holds, as immutable fields, the executor, backend registry, channel factory and two task
 * factories used together by transport scheduling code. It also provides a logger shared by the
 * class.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class SchedulerConfig {
    public static final Logger LOGGER;
    public final Executor executor;
    public final TaskFactory primaryFactory;
    public final TaskFactory secondaryFactory;
    public final ChannelFactory channelFactory;
    public final TransportBackendRegistry eventSink;

    public SchedulerConfig(final Executor executor, final TransportBackendRegistry backendRegistry, final ChannelFactory channelFactory, final TaskFactory primaryFactory, final TaskFactory secondaryFactory) {
        super();
        this.executor = executor;
        // The backend registry is stored under the name eventSink.
        this.eventSink = backendRegistry;
        this.channelFactory = channelFactory;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = secondaryFactory;
    }

    static {
        // Named after TransportRunner's class name, so records logged here appear under that
        // class's logger.
        LOGGER = Logger.getLogger(TransportRunner.class.getName());
    }
}
