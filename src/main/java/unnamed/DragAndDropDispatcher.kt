/*
 * Receives Android View drag events and routes them into a tree of drag nodes that starts at
 * rootDragNode. On drag start, a visitor walks the root and its descendants to decide whether the
 * drag is accepted, then each node in interestedNodes gets onStarted. Location, enter, exit and
 * drop events go only to the root node. On drag end, another visitor walks the tree and
 * interestedNodes is cleared, so the next drag starts with an empty set.
 */
package unnamed

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.platform.`DragAndDropModifierOnDragListener$modifier$1`
import kotlin.jvm.internal.Ref

/**
 * Manages drag interactions on the compose tree.
 */
class DragAndDropDispatcher(
    startDrag: DragStarter
) : View.OnDragListener, DragAndDropTarget {
    /**
     * Root node that the drag events are dispatched to.
     */
    @JvmField
    val rootDragNode = DragNode(DragNodeFactories.ROOT)

    /**
     * The set of drag targets that are interested in the current drag event.
     */
    @JvmField
    val interestedNodes = ListenerSet<DragAndDropChild>(0)

    @JvmField
    val modifier = `DragAndDropModifierOnDragListener$modifier$1`(this)

    override fun onDrag(v: View?, event: DragEvent): Boolean {
        val dragEvent = DragEventWrapper(event)
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Traverse the nodes to find out whether the drag is accepted, then notify the interested nodes.
                val accepted = Ref.BooleanRef()
                val visitor = DragStartVisitor(dragEvent, rootDragNode, accepted)
                // Descendants are walked only when visiting the root returns ContinueTraversal.
                if (visitor.invoke(rootDragNode) == TraversalAction.ContinueTraversal) {
                    NodeTraversal.traverseDescendants(rootDragNode, visitor)
                }
                val isAccepted = accepted.element
                // Nodes are notified only after the traversal has finished.
                val iterator = ListenerSetIterator(interestedNodes)
                while (iterator.hasNext()) {
                    (iterator.next() as DragNode).onStarted(dragEvent)
                }
                // Android sends this view further events for the drag only when this returns true.
                return isAccepted
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                rootDragNode.onMoved(dragEvent)
                return false
            }
            DragEvent.ACTION_DROP -> {
                // The root node's result is returned to the platform as the outcome of the drop.
                return rootDragNode.onDrop(dragEvent)
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                val visitor = DragNodeVisitor(7, dragEvent)
                if (visitor.invoke(rootDragNode) == TraversalAction.ContinueTraversal) {
                    NodeTraversal.traverseDescendants(rootDragNode, visitor)
                }
                // Cleared after the end traversal so that no node stays interested into the next
                // drag.
                interestedNodes.clear()
                return false
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                rootDragNode.onEntered(dragEvent)
                return false
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                rootDragNode.onExited(dragEvent)
                return false
            }
        }
        // Any other action is reported as not handled.
        return false
    }
}
