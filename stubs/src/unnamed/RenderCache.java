package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the PDF SDK's rendered-content cache (renamed), emptied on a memory purge. */
public class RenderCache {
    public static final RenderCache shared = new RenderCache();
    private final ConcurrentHashMap entries = new ConcurrentHashMap();

    public void clear() {
        entries.clear();
    }
}
