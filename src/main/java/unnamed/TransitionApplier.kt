/*
 * When a node state has changes, its pending updates are visited in its layout context, then each
 * ancestor below the owner's root node has its entries revisited.
 */
package unnamed

internal class TransitionApplier(val owner: Visitor) : (NodeState) -> Unit {
    override fun invoke(nodeState: NodeState) {
        if (nodeState.hasChanges()) {
            // clearPending runs before the pending values are read, whenever needsClear is set.
            if (nodeState.pendingUpdates().needsClear) nodeState.clearPending()
            nodeState.pendingUpdates().values.forEach {
                owner.visit(it.key, it.value.toInt(), nodeState.layoutContext())
            }
            var parent = nodeState.layoutContext().parent
            while (parent != owner.root.rootNode()) {
                owner.entriesFor(parent).let {
                    it.keys.forEach { key ->
                        owner.visit(key, owner.valueFor(parent, key), parent)
                    }
                }
                parent = parent.parent
            }
        }
    }
}
