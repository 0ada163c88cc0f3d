package unnamed;

public final class ValueNode extends LinkedNode {
    public Object value;

    public ValueNode(final Object value) {
        this.value = value;
    }

    @Override
    public final void link(final LinkedNode linkedNode) {
        linkedNode.getClass();
        final Object value = ((ValueNode)linkedNode).value;
        this.value = value;
    }

    @Override
    public final LinkedNode copy() {
        return new ValueNode(this.value);
    }
}
