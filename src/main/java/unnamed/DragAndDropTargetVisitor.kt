/*
 * Visits drag nodes: it skips detached subtrees, stores each node's drop target for the event,
 * registers accepting nodes with the owner's dispatcher, and records in found whether any node
 * accepted.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DragAndDropTargetVisitor(
    val event: DragEventWrapper,
    val node: DragNode,
    val found: Ref.BooleanRef
) : Function1<DragNode, Any?> {

    override fun invoke(child: DragNode): Any? {
        if (!child.isAttached) {
            return TraversalAction.SkipSubtreeAndContinueTraversal
        }
        if (child.primaryChild != null) {
            InlineErrors.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }
        val dropTarget = child.predicate(event)
        val accepted = dropTarget != null

        child.primaryChild = dropTarget
        if (accepted) {
            (DragUtils.ownerOf(
                this.node
            ).dragAndDropManager as DragAndDropDispatcher).interestedNodes.add(child)
        }
        // Once a node accepts, found never goes back to false.
        found.element = found.element || accepted
        return TraversalAction.ContinueTraversal
    }

}
