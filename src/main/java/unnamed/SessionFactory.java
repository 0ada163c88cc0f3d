/*
 * Pairs a layout node with a scheduler and builds semantics nodes from them.
 */
package unnamed;

public final class SessionFactory {

    public final LayoutNode transport;
    public final Scheduler scheduler;

    public SessionFactory(LayoutNode layoutNode, Scheduler scheduler) {
        this.transport = layoutNode;
        this.scheduler = scheduler;
    }

    /**
     * Each call returns a new node with its own empty configuration and the flag set to false.
     */
    public final SemanticsNode createSession() {
        SemanticsConfiguration semanticsConfiguration = new SemanticsConfiguration();
        return new SemanticsNode(this.scheduler, false, this.transport, semanticsConfiguration);
    }
}
