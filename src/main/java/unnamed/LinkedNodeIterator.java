/*
 * Walks a linked node list from its head along next links. While first is set, next returns the
 * list head; after that it returns the node after current. onEvent, when given the current node,
 * moves current back to that node's previous node, so the following next call continues from
 * there.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends ResultListener implements Iterator {
    public final NodeList list;
    public ListNode current;
    public boolean first;

    public LinkedNodeIterator(NodeList list) {
        this.list = list;
        this.first = true;
    }

    @Override
    public final void onEvent(ListNode node) {
        if (node == this.current) {
            node = node.previous;
            this.current = node;
            // With no previous node, the iterator goes back to its first state, so next reads the
            // list head again.
            this.first = node == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.first) {
            if (this.list.head == null) {
                return false;
            }
        } else if (this.current == null || this.current.next == null) {
            return false;
        }

        return true;
    }

    @Override
    public final Object next() {
        ListNode node;
        if (this.first) {
            node = this.list.head;
            this.current = node;
            this.first = false;
            return node;
        } else {
            ListNode previous = this.current;
            if (previous != null) {
                // A null current makes next return null instead of throwing.
                node = previous.next;
            } else {
                node = null;
            }

            this.current = node;
            return node;
        }
    }
}
