/*
 * Compares an old list of LayerTreeNode items with the items of a new wrapper. Two items are the
 * same when their ids are equal. Their contents also match only when their expanded flags agree. A
 * changed flag is reported as a Bundle payload under the key IS_EXPAND.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class ExpandableDiffCallback extends DiffCallbackBase {
    /**
     * Indexed by oldItemPosition; every element is cast to LayerTreeNode, so each one must be a
     * LayerTreeNode.
     */
    public final ArrayList oldItems;
    public final ExpandableWrapper newWrapper;

    public ExpandableDiffCallback(ExpandableWrapper newWrapper, ArrayList oldItems) {
        this.newWrapper = newWrapper;
        this.oldItems = oldItems;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        LayerTreeNode oldItem = (LayerTreeNode) this.oldItems.get(oldItemPosition);
        LayerTreeNode newItem = (LayerTreeNode) this.newWrapper.items.get(newItemPosition);
        return oldItem.id.equals(newItem.id);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LayerTreeNode oldItem = (LayerTreeNode) this.oldItems.get(oldItemPosition);
        LayerTreeNode newItem = (LayerTreeNode) this.newWrapper.items.get(newItemPosition);
        // Two items with the same id but different isExpanded values count as the same item with
        // changed contents.
        return oldItem.id.equals(newItem.id) && oldItem.isExpanded == newItem.isExpanded;
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        LayerTreeNode oldItem = (LayerTreeNode) this.oldItems.get(oldItemPosition);
        LayerTreeNode newItem = (LayerTreeNode) this.newWrapper.items.get(newItemPosition);
        Bundle diff = new Bundle();

        if (newItem.isExpanded != oldItem.isExpanded) {
            diff.putBoolean("IS_EXPAND", newItem.isExpanded);
        }

        // When nothing tracked differs, for example when both items are expanded, null is returned
        // instead of an empty Bundle.
        if (diff.size() == 0) return null;
        return diff;
    }

    @Override
    public final int getNewListSize() {
        return this.newWrapper.items.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
