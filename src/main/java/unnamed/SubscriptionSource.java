/*
 * Marker interface that adds no members to IndexedList.
 */
package unnamed;

public interface SubscriptionSource extends IndexedList {
}
