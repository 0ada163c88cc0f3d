/*
 * Marker interface that adds no members to BaseEventListener.
 */
package unnamed;

public interface PlayerEventListener extends BaseEventListener {
}
