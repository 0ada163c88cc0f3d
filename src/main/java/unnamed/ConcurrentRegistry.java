/*
 * Holds one raw-typed ConcurrentHashMap for entries shared across threads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
  public final ConcurrentHashMap entries = new ConcurrentHashMap<>();
}
