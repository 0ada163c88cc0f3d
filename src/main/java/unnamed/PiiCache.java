/*
 * Lazily creates one process-wide PiiCache under a static lock and reports its cache name and
 * database file name through the VisitorManager overrides, with getSharedCache handing back that
 * same singleton.
 */
package unnamed;

public final class PiiCache extends VisitorManager {
    public static PiiCache instance;
    public static final Object lock = new Object();

    public static PiiCache getInstance() {
        PiiCache cache;
        // Holding the lock across both the check and the assignment stops two threads from
        // creating separate instances.
        synchronized (lock) {
            cache = PiiCache.instance;
            if (cache == null) {
                cache = new PiiCache();
                PiiCache.instance = cache;
            }
        }
        return cache;
    }

    @Override
    public final String getCacheName() {
        return "PII";
    }

    @Override
    public final String getDatabaseName() {
        return "ADBMobilePIICache.sqlite";
    }

    @Override
    public final VisitorManager getSharedCache() {
        return PiiCache.getInstance();
    }
}
