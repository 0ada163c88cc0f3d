/*
 * Keeps one KeyedSession per ResourceKey, every session sharing a coroutine scope built from the
 * publisher given at construction. getOrCreate and dispose both lock on the cache itself, so
 * concurrent callers asking for the same key receive the same session, and dispose empties the map
 * and then cancels the shared scope.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class KeyedResourceCache implements Disposable4 {
  public final CoroutineScope3 lifecycle;
  public final LinkedHashMap sessions;

  public KeyedResourceCache(m47 publisher) {
    publisher.getClass();
    this.lifecycle = CommonUtils.createScope(publisher);
    this.sessions = new LinkedHashMap();
  }

  public final KeyedSession getOrCreate(ResourceKey id) {
    KeyedSession session;
    synchronized(this) {
      Map sessions = this.sessions;
      Object existing = sessions.get(id);
      // A missing entry means no session yet; the new session is stored before the lock is
      // released so later calls for an equal key reuse it.
      if (existing == null) {
        existing = new KeyedSession(this.lifecycle);
        sessions.put(id, existing);
      }

      session = (KeyedSession) existing;
    }
    return session;
  }

  @Override
  public final void dispose() {
    synchronized(this) {
      Set<Map.Entry> entries = this.sessions.entrySet();
      for (Map.Entry entry : entries) {
        ((KeyedSession) entry.getValue()).getClass();
      }

      this.sessions.clear();
      // Cancellation happens after the map is cleared, inside the same lock, so getOrCreate cannot
      // observe a cleared map with a live scope partway through.
      ScopeUtils.cancel(this.lifecycle, null);
    }
  }
}
