/*
 * A click in "EditMode" switches ActionState to "PresetMode", relabels the toolbar and refreshes
 * the list; in any other mode the click dismisses the state.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.tools.R;

public final class EditModeClickListener implements View.OnClickListener {
    public final ActionState owner;

    public EditModeClickListener(final ActionState state) {
        this.owner = state;
    }

    @Override
    public final void onClick(final View view) {
        final ActionState state = this.owner;
        final String mode = state.mode;
        if (!mode.equals("EditMode")) {
            state.dismiss();
            return;
        }
        state.mode = "PresetMode";
        Toolbar toolbar = state.toolbar;
        // Titles change only when a toolbar exists, but the mode callback and the refresh run
        // either way.
        if (toolbar != null) {
            toolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(R.string.tools_qm_edit);
            state.toolbar.setTitle(R.string.count_measurement_group_presets);
        }
        state.onModeChanged();
        state.adapter.notifyDataSetChanged();
    }
}
