/*
 * Holds per-client analytics state for a cast session and posts events to a background thread
 * pool. Each instance gets a random UUID session id and starts in state 1.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CastAnalyticsClient {

    public static final CastLogger LOGGER;
    public static boolean ENABLED;
    public Long sessionStartMillis;
    public SessionTracker sessionTracker;
    public CastContextState castContext;
    public final CastSessionSource session;
    public final AnalyticsCache cache;
    public final EventClock clock;
    public int state;
    public final String sessionId;
    public final ExecutorService executor;

    public CastAnalyticsClient(Context context, CastOptions castOptions, CastSessionSource session, AnalyticsCache cache, EventClock clock) {
        this.session = session;
        this.cache = cache;
        this.clock = clock;
        this.state = 1;
        this.sessionId = UUID.randomUUID().toString();
        // The cached pool adds threads on demand; wrapping it as unconfigurable stops callers from
        // casting it back to change its settings.
        this.executor = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
    }

    /**
     * Events are never handled on the caller's thread. Each becomes an AnalyticsTask with tag 8
     * that runs on the pool, so separate posts may run in any order.
     */
    public final void postEvent(AnalyticsEvent event, int eventType) {
        AnalyticsTask runnable = new AnalyticsTask(this, event, eventType, 8);
        ExecutorService executor = this.executor;
        executor.execute(runnable);
    }

    static {
        // ENABLED starts true for every client, and LOGGER tags its output as ClientCastAnalytics.
        CastAnalyticsClient.ENABLED = true;
        LOGGER = new CastLogger("ClientCastAnalytics", null);
    }
}
