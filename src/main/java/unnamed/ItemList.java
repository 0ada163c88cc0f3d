/*
 * Raw List extended with item access, ByteBounds appends, snapshots and raw indexed reads.
 */
package unnamed;

import java.util.List;

public interface ItemList extends List {
    List getItems();

    void addItem(ByteBounds value);

    ItemList snapshot();

    Object getRaw(int index);
}
