/*
 * Holds four item lists, left null here, that subclasses assign and fill.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemQueueBase extends AbstractItemQueue {
    public ArrayList activeItems;
    public ArrayList completedItems;
    public ArrayList failedItems;
    public ArrayList pendingItems;
}
