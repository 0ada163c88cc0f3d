/*
 * Base for a handler registry: an insertion-ordered map plus an abstract handle(Event).
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class AbstractHandlerRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public abstract Object handle(Event event);
}
