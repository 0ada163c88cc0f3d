/*
 * Passes drag events down a chain of nodes. Each node keeps in primaryChild the child that last
 * matched the drag and in secondaryChild another child. updateDrag keeps the current child while
 * the pointer stays inside its client bounds, or else searches for one. It sends exitDrag and
 * updateDrag to a newly chosen child and endDrag to a child it drops, then stores its choice. The
 * other methods pass the call on down the chain. Every child is cast to DragNode, so any other
 * DragAndDropChild implementation fails with a ClassCastException.
 */
package unnamed

import android.view.DragEvent
import kotlin.jvm.internal.Ref

class DragNode(val predicate: (DragEvent) -> Boolean) :
    ModifierNode(),
    DragTarget,
    DragAndDropChild {
    var primaryChild: DragAndDropChild? = null
    var secondaryChild: DragAndDropChild? = null

    override fun clearChildren() {
        secondaryChild = null
        primaryChild = null
    }

    /**
     * Walks down through primaryChild when one is set and through secondaryChild otherwise; a node
     * with neither gives false.
     */
    fun hasDropTarget(dragEvent: DragEventWrapper): Boolean {
        val dropTarget = primaryChild
        return if (dropTarget == null) {
            val parent = secondaryChild
            parent != null && (parent as DragNode).hasDropTarget(dragEvent)
        } else {
            (dropTarget as DragNode).hasDropTarget(dragEvent)
        }
    }

    /**
     * Prefers secondaryChild, the reverse of hasDropTarget's order, and does nothing when the node
     * has no children.
     */
    fun exitDrag(dragEvent: DragEventWrapper) {
        val parent = secondaryChild
        if (parent == null) {
            val dropTarget = primaryChild
            if (dropTarget != null) {
                (dropTarget as DragNode).exitDrag(dragEvent)
            } else {
                return
            }
        } else {
            (parent as DragNode).exitDrag(dragEvent)
        }
    }

    fun endDrag(dragEvent: DragEventWrapper) {
        secondaryChild?.let { (it as DragNode).endDrag(dragEvent) }
        primaryChild?.let { (it as DragNode).endDrag(dragEvent) }
        // Clearing the current child after forwarding means the next updateDrag starts with no
        // previous child and takes the first branch if it finds one.
        primaryChild = null
    }

    fun updateDrag(dragEvent: DragEventWrapper) {
        val lastDropTarget = primaryChild
        val dropTarget: DragAndDropChild? =
            if (lastDropTarget != null &&
                lastDropTarget.isInClientBounds(positionOf(dragEvent.event.x, dragEvent.event.y))
            ) {
                lastDropTarget
            } else {
                val target: DragTarget? =
                    if (!node.allowForceDispatch) {
                        null
                    } else {
                        val found = Ref.ObjectRef<DragTarget?>()
                        traverseChildren(DragTargetLookup(found, this, dragEvent))
                        found.element
                    }
                target as DragAndDropChild?
            }

        when {
            // A child is found where there was none: it gets exitDrag and updateDrag, and
            // secondaryChild gets endDrag.
            dropTarget != null && lastDropTarget == null -> {
                (dropTarget as DragNode).exitDrag(dragEvent)
                dropTarget.updateDrag(dragEvent)
                secondaryChild?.let { (it as DragNode).endDrag(dragEvent) }
            }
            // The previous child is lost: secondaryChild takes over the drag and the old child
            // gets endDrag.
            dropTarget == null && lastDropTarget != null -> {
                (secondaryChild?.let { with(it as DragNode) { exitDrag(dragEvent); updateDrag(dragEvent) } })
                (lastDropTarget as DragNode).endDrag(dragEvent)
            }
            // The drag moved from one child to another: the new child gets exitDrag and
            // updateDrag, and the old one gets endDrag.
            dropTarget != lastDropTarget -> {
                dropTarget?.let { (it as DragNode).exitDrag(dragEvent); (it as DragNode).updateDrag(dragEvent) }
                lastDropTarget?.let { (it as DragNode).endDrag(dragEvent) }
            }
            dropTarget != null -> {
                (dropTarget as DragNode).updateDrag(dragEvent)
            }
            else -> {
                secondaryChild?.let { (it as DragNode).updateDrag(dragEvent) }
            }
        }

        // Stored last, so the next call compares against this choice.
        primaryChild = dropTarget
    }

    fun dropDrag(dragEvent: DragEventWrapper) {
        val parent = secondaryChild
        if (parent == null) {
            primaryChild?.let { (it as DragNode).dropDrag(dragEvent) }
        } else {
            (parent as DragNode).dropDrag(dragEvent)
        }
    }
}
