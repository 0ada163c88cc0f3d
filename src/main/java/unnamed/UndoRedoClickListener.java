/*
 * Menu click handler that turns the undo and redo menu items into ToolbarButtonItem events for
 * every listener registered on the toolbar controller. For either id it builds a fresh item with
 * the matching type, label and icon. It passes that item, with the clicked MenuItem, to each
 * listener in list order; other ids notify no one. Afterwards it always asks the controller to
 * update the undo and redo items, and it returns false.
 */
package unnamed;

import android.view.MenuItem;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.ArrayList;

public final class UndoRedoClickListener implements MenuItemClickListener {
    public final BaseToolbarController toolbar;
    public final MenuItem undoItem;
    public final MenuItem redoItem;

    public UndoRedoClickListener(BaseToolbarController toolbar, MenuItem undoItem, MenuItem redoItem) {
        this.toolbar = toolbar;
        this.undoItem = undoItem;
        this.redoItem = redoItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BaseToolbarController controller = toolbar;
        ArrayList<ToolbarItemListener> toolbarItemListeners;
        if (menuItem.getItemId() == R.id.undo) {
            ToolbarButtonItem item = new ToolbarButtonItem("", ToolbarButtonType.UNDO, -1, false, false, R.string.undo, R.drawable.ic_undo_black_24dp, 0);

            toolbarItemListeners = controller.itemListeners;
            // The size is read once before the loop. Each listener is cast to ItemClickCallback,
            // so every registered listener must implement it or the cast throws.
            int size = toolbarItemListeners.size();
            for (int i = 0; i < size; ++i) {
                ((ItemClickCallback)toolbarItemListeners.get(i)).onItemClicked(item, menuItem);
            }
        } else if (menuItem.getItemId() == R.id.redo) {
            ToolbarButtonItem item = new ToolbarButtonItem("", ToolbarButtonType.REDO, -1, false, false, R.string.redo, R.drawable.ic_redo_black_24dp, 0);
            toolbarItemListeners = controller.itemListeners;
            int size = toolbarItemListeners.size();
            for (int i = 0; i < size; ++i) {
                ((ItemClickCallback)toolbarItemListeners.get(i)).onItemClicked(item, menuItem);
            }
        }

        // Runs on every click, including ids other than undo and redo, so the two items are
        // refreshed after the listeners have acted.
        controller.updateUndoRedoState(undoItem, redoItem);
        return false;
    }
}
