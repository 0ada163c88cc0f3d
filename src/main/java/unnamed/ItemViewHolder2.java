/*
 * Declares a final ItemBase subclass that adds no members of its own.
 */
package unnamed;

public final class ItemViewHolder2 extends ItemBase {
}
