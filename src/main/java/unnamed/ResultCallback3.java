/*
 * Callback for clearing a selection or applying the item chosen at a position.
 */
package unnamed;

public interface ResultCallback3 {

  void clearSelection();

  void applyItem(int position, Object selectedItem);
}
