/*
 * Listener contract that adds one getter returning the position as a String.
 */
package unnamed;

public interface PositionProvider extends BaseListenerContract {

  String getPosition();
}
