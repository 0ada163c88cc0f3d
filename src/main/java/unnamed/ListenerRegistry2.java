/*
 * Static listener set shared process-wide, keeping insertion order and no duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerRegistry2 {
    public static final LinkedHashSet listeners = new LinkedHashSet();
}
