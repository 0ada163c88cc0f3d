/*
 * LinkedNode holding one Object reference. link copies another node's value into this one, and
 * copy makes a new node that shares the same reference.
 */
package unnamed;

public final class ObjectValueNode extends LinkedNode {
    public Object value;

    public ObjectValueNode(final Object value) {
        this.value = value;
    }

    @Override
    public final void link(final LinkedNode linkedNode) {
        // A null node throws NullPointerException here; a node of another type throws
        // ClassCastException on the cast.
        linkedNode.getClass();
        final Object value = ((ObjectValueNode)linkedNode).value;
        this.value = value;
    }

    @Override
    public final LinkedNode copy() {
        return new ObjectValueNode(this.value);
    }
}
