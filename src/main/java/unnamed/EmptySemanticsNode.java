/*
 * A modifier node whose semantics hook adds nothing to the receiver.
 */
package unnamed;

public final class EmptySemanticsNode extends ModifierNode implements SemanticsApplier {
    @Override
    public final void applySemantics(final SemanticsReceiver receiver) {
    }
}
