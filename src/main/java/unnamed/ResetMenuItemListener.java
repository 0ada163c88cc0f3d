/*
 * Handles menu clicks in a MenuEditorDialog. The reset item emits a RESET event to the view model,
 * then observes its state with the dialog's view lifecycle owner. Any other item is reported as
 * unhandled.
 */
package unnamed;

import android.view.MenuItem;

import com.soldebex.pdf.tools.R;

public final class ResetMenuItemListener implements MenuItemClickListener3 {
    public final MenuEditorDialog fragment;

    public ResetMenuItemListener(MenuEditorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_reset) {
            this.fragment.viewModel.actions.emit(new MenuEditorEvent(MenuEditorEventType.RESET));
            // A new observer is registered on every reset click.
            this.fragment.viewModel.state.observe(this.fragment.getViewLifecycleOwner(), new IndexedObserver(5, this));
            return true;
        } else {
            return false;
        }
    }

}
