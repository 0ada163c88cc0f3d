/*
 * Immutable key/value entry that also carries next and previous links for a linked list. The links
 * take no part in equality, hashing or toString.
 */
package unnamed;

import java.util.Map;

public final class ListNode implements Map.Entry<Object,Object> {
    public final Object key;
    public final Object value;
    public ListNode next;
    public ListNode previous;

    public ListNode(final Object key, final Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }

        // Only other ListNode objects compare equal, so a different Map.Entry with the same key
        // and value does not.
        if (!(other instanceof ListNode)) {
            return false;
        }

        final ListNode that = (ListNode) other;

        // Key and value must be non-null here and in hashCode, or a NullPointerException is
        // thrown.
        return this.key.equals(that.key) && this.value.equals(that.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(final Object newValue) {
        // Entries cannot be changed after construction.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
