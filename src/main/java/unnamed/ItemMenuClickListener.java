/*
 * Handles the rename and delete items of the popup menu for the row at position in the owner's
 * adapter; any other item returns false.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.soldebex.pdf.tools.R;

public final class ItemMenuClickListener implements MenuItemClickListener {
    public final ItemAdapterHolder owner;

    public final int position;

    public ItemMenuClickListener(ItemAdapterHolder holder, int position) {
        this.owner = holder;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ItemAdapter adapter;
        if (item.getItemId() == R.id.item_rename) {
            adapter = this.owner.adapter;
            if (adapter != null) {
                // editing copies editable, so a non-editable adapter keeps rename mode off but
                // still records renamePosition.
                if (adapter.editable) {
                    adapter.editing = true;
                } else {
                    adapter.editing = false;
                }

                this.owner.actionView.setVisibility(View.GONE);

                // renamePosition is stored before notifyItemChanged so that the rebind of that row
                // can see it.
                adapter.renamePosition = this.position;
                adapter.notifyItemChanged(this.position);
            }

            return true;
        } else if (item.getItemId() == R.id.item_delete) {
            this.owner.modified = true;
            adapter = this.owner.adapter;
            int position = this.position;
            // Removal happens only for 0 <= position < getItemCount(), and owner is marked
            // modified either way.
            if (position >= 0 && position < adapter.getItemCount()) {
                adapter.items.remove(position);
            }

            this.owner.adapter.notifyItemRemoved(this.position);
            return false;
        } else {
            return false;
        }
    }
}
