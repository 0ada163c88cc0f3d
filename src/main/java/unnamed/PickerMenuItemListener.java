/*
 * Handles menu clicks for a picker dialog held in ItemAdapterHolder. The done item packs the
 * dialog's options, values, selection mode and the adapter's selected items into a PickerResult
 * and closes the dialog. The single-select and multiple-select items check themselves, set the
 * mode and mark the dialog as changed.
 */
package unnamed;

import android.view.MenuItem;

import com.soldebex.pdf.tools.R;

public final class PickerMenuItemListener implements MenuItemClickListener3 {
   public final ItemAdapterHolder dialog;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      int done = R.id.done;
      ItemAdapterHolder dialog = this.dialog;
      if (itemId == done) {
         PickerResult result = new PickerResult(dialog.options, dialog.values, dialog.singleSelect, (String[])dialog.adapter.selectedItems.toArray(new String[0]));
         // The result goes to the view model only when changed is set; the dialog is dismissed in
         // either case.
         if (dialog.changed) {
            dialog.viewModel.result.setValue(result);
         }

         dialog.dismiss();
      } else if (item.getItemId() == R.id.single_select) {
         item.setChecked(true);
         dialog.singleSelect = true;
         dialog.changed = true;
      } else {
         if (item.getItemId() != R.id.multiple_select) {
            // Items with other IDs return false, leaving the click unhandled.
            return false;
         }

         item.setChecked(true);
         dialog.singleSelect = false;
         dialog.changed = true;
      }

      return true;
   }

   public PickerMenuItemListener(ItemAdapterHolder dialog) {
      this.dialog = dialog;
   }
}
