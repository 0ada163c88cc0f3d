/*
 * Holds an id, a changeable count and a fixed visibility flag.
 */
package unnamed;

public final class ItemSlot {
	public final int id;
	public int count;
	public final boolean visible;

	public ItemSlot(int id, int count, boolean visible) {
		this.id = id;
		this.visible = visible;
		this.count = count;
	}
}
