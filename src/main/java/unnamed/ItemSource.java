/*
 * Abstract supplier whose subclasses decide which list getItems returns.
 */
package unnamed;

import java.util.List;

public abstract class ItemSource {
    public abstract List getItems();
}
