/*
 * Switches the menu editor into delete mode for one item and starts dragging it. The holder pairs
 * a DragHelper as first with the MenuEditorController as second. The task reads the adapter,
 * recycler view and header views from the controller, so it must run after those exist.
 */
package unnamed;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class DeleteModeRunnable implements Runnable {
   public final TaggedHolder2 holder;
   public final int position;

   public DeleteModeRunnable(TaggedHolder2 holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void run() {
      TaggedHolder2 holder = this.holder;
      MenuEditorController controller = (MenuEditorController) holder.second;
      ArrayList items = controller.adapter.items;
      int position = this.position;
      // Locked items never enter delete mode, and nothing happens when H gives null for the
      // position.
      if (!((MenuItemEntry) items.get(position)).isLocked()) {
         androidx.recyclerview.widget.i viewHolder = controller.recyclerView.H(position);
         if (viewHolder != null) {
            MenuItemsAdapter adapter = controller.adapter;
            adapter.deleteMode = true;
            adapter.refresh();
            // 8 and 0 are View.GONE and View.VISIBLE, so the normal header is hidden and the
            // delete header is shown.
            controller.normalModeView.setVisibility(8);
            controller.deleteModeView.setVisibility(0);
            controller.titleView.setText(R.string.menu_editor_delete_title);
            ((DragHelper) holder.first).startDrag(viewHolder);
            controller.dragPosition = position;
         }
      }
   }
}
