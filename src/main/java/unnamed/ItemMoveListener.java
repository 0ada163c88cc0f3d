/*
 * Declares a swap check and a moved-item notice between two positions.
 */
package unnamed;

public interface ItemMoveListener {
    boolean canSwap(int fromPosition, int toPosition);

    void onItemMoved(int fromPosition, int toPosition);
}
