/*
 * Orders items by ascending priority alone, using Integer.compare, so two items with equal
 * priority compare as 0 whatever their item. Comparing with any other type throws
 * ClassCastException.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {

    public final int priority;
    public final ItemEntry item;

    public PrioritizedItem(int priority, ItemEntry item) {
        this.priority = priority;
        this.item = item;
    }

    @Override
    public int compareTo(Object o) {
        PrioritizedItem another = (PrioritizedItem) o;
        return Integer.compare(priority, another.priority);
    }
}
