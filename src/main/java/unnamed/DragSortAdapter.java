/*
 * Adds drag-and-drop to the menu editor adapter. Each bound row carries its position as a tag and
 * shares one drag listener. Swaps keep the tracked dragged index on the target slot, and finishing
 * a move pushes the reordered list into the view model.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DragSortAdapter extends MenuEditorAdapter {

    /**
     * Set as the drag listener on every bound row of view type 0.
     */
    public MenuCreatorFragment dragListener;
    public MenuCreatorFragment dragState;

    @Override
    public final void onItemMoved(int i, int i2) {
        ArrayList arrayList;
        this.moving = false;
        notifyChangedItems();
        MenuCreatorFragment menuCreatorFragment = this.dragState;
        if (menuCreatorFragment != null) {
            menuCreatorFragment.onDragEnded();
        }
        MenuEditorViewModel menuEditorViewModel = this.listener;
        if (menuEditorViewModel != null) {
            // Publishes the adapter's current list, so observers see the order the drag left
            // behind.
            arrayList = this.items;
            DataEntityB dataEntityB = menuEditorViewModel.itemsLiveData;
            dataEntityB.setValue(arrayList);
        }
    }

    @Override
    public final boolean canSwap(int i, int i2) {
        if (!super.canSwap(i, i2)) {
            return false;
        }
        MenuCreatorFragment menuCreatorFragment = this.dragState;
        // A draggedIndex of -1 means no drag is being tracked; otherwise it follows the item to
        // its new slot i2.
        if (menuCreatorFragment != null && menuCreatorFragment.draggedIndex != -1) {
            menuCreatorFragment.draggedIndex = i2;
        }
        return true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 0) {
            // Holders of type 0 must be DragViewHolder; the tag gives the drag listener the
            // position bound here.
            View view = ((DragViewHolder) holder).itemView;
            view.setTag(Integer.valueOf(position));
            view.setOnDragListener(this.dragListener);
        }
    }
}
