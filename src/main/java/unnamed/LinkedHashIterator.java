/*
 * Iterator over an OrderedMap's circular chain of entries. It starts after the header and ends
 * when it comes back to it. kind 1 yields entry values, and any other kind yields the entries
 * themselves. It snapshots the map's modCount and fails on a mismatch. remove goes through the map
 * and then refreshes the snapshot so iteration can continue.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedHashIterator implements Iterator {
    public final int kind;
    public OrderedEntry next;
    public OrderedEntry lastReturned;
    public final OrderedMap owner;

    public LinkedHashIterator(OrderedMap map, int type) {
        this.kind = type;
        this.owner = map;
        next = map.header.next;
        lastReturned = null;
        // Snapshot checked on each advance. Changes made outside this iterator make the next
        // advance fail.
        expectedModCount = map.modCount;
    }

    public int expectedModCount;


    public Object nextElement() {
        return nextEntry();
    }

    public final OrderedEntry nextEntry() {
        OrderedEntry e = next;
        OrderedMap m = owner;
        // Coming back to the header means the end. The null return is reached only if
        // throwNoSuchElement returns.
        if (e == m.header) {
            Log2.throwNoSuchElement();

            return null;
        }

        if (m.modCount != expectedModCount) {
            Logger4.throwConcurrentModification();

            return null;
        }

        // Advances before returning, so remove can target lastReturned while next already points
        // past it.
        next = e.next;
        lastReturned = e;

        return e;
    }

    public final boolean hasNext() {
        return next != owner.header;
    }

    public Object next() {
        switch (kind) {
            case 1:
                return nextEntry().value;

            default:
                return nextElement();
        }
    }

    public final void remove() {
        OrderedEntry e = lastReturned;
        // Calling remove before any next, or twice in a row, takes the k65.k() path instead of
        // removing.
        if (e == null) {
            k65.k();
        } else {
            OrderedMap m = owner;
            m.removeEntry(e, true);
            // Cleared so a second remove cannot delete the same entry again.
            lastReturned = null;
            // Resynchronises with the map after this iterator's own removal, so the next advance
            // does not report a concurrent change.
            expectedModCount = m.modCount;
        }
    }
}
