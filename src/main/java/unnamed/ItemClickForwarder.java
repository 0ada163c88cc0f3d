/*
 * Item click listener that passes parent, view, position and id unchanged to the held
 * ColorPickerState's handleItemClick; action picks a branch, and every branch makes that same
 * call.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
  public final ColorPickerState listener;
  public final int action;

  public ItemClickForwarder(ColorPickerState item, int action) {
    this.action = action;
    this.listener = item;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (action) {
            case 0 -> this.listener.handleItemClick(parent, view, position, id);
            default -> this.listener.handleItemClick(parent, view, position, id);
        }
    }
}
