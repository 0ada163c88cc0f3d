/*
 * Toggles the owning ActionState between "PresetMode" and "EditMode" when the edit action is
 * clicked, swapping the item and toolbar titles, then asking the adapter to redraw and calling
 * refresh.
 */
package unnamed;

import android.view.MenuItem;

import com.soldebex.pdf.tools.R;

public final class EditModeMenuListener implements MenuItemClickListener3 {
   public final ActionState owner;

   public EditModeMenuListener(ActionState owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      if (item.getItemId() == R.id.controls_action_edit) {
         ActionState state = this.owner;
         // Any mode other than "PresetMode", not only "EditMode", switches back to "PresetMode".
         if (state.mode.equals("PresetMode")) {
            state.mode = "EditMode";
            item.setTitle(R.string.done);
            state.toolbar.setTitle(R.string.count_measurement_edit_group_presets);
         } else {
            state.mode = "PresetMode";
            item.setTitle(R.string.tools_qm_edit);
            state.toolbar.setTitle(R.string.count_measurement_group_presets);
         }

         androidx.recyclerview.widget.d adapter = state.adapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }

         state.refresh();
      }

      // False is returned for every item, the handled edit action included.
      return false;
   }
}
