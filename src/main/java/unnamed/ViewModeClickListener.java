/*
 * Handles taps on the view-mode buttons. It maps the button to a mode number and tracks the
 * choice. When the tapped button differs from the checked one, it checks that button, derives
 * continuous scrolling from the presentation mode and applies the new view mode. The host can
 * refuse a reflow tap before anything changes.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.tools.R;

public final class ViewModeClickListener implements View.OnClickListener {

    public final ViewModeDialog owner;

    public ViewModeClickListener(ViewModeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        int btnReflow = R.id.fragment_view_mode_button_reflow;
        boolean continuous = false;
        ViewModeDialog b = this.owner;
        // For reflow, if the tab host call with the cant-reflow-while-converting message returns
        // true, the click stops here and viewModeChanged is left as it was.
        if (viewId == btnReflow) {
            com.soldebex.pdf.controls.j host = b.tabHostFragment;
            if (host != null && host.U(R.string.cant_reflow_while_converting_message, true, false)) {
                return;
            }
        }
        b.viewModeChanged = true;
        int mode;
        // Buttons map to 1 single, 2 facing, 3 cover and 4 reflow; any other id gives -1, which
        // skips tracking.
        if (viewId == R.id.fragment_view_mode_button_single) {
            mode = 1;
        } else if (viewId == R.id.fragment_view_mode_button_facing) {
            mode = 2;
        } else if (viewId == R.id.fragment_view_mode_button_cover) {
            mode = 3;
        } else if (viewId == R.id.fragment_view_mode_button_reflow) {
            mode = 4;
        } else {
            mode = -1;
        }
        if (mode != -1) {
            // sameMode is true when the tapped button is already checked.
            boolean sameMode = viewId == b.getCheckedButtonId();
            AnalyticsHandler tracker = AnalyticsHandler.getInstance();
            AnalyticsParams.viewModeParams(mode, sameMode);
            tracker.getClass();
        }
        // Tapping the already checked button changes nothing beyond tracking and the changed flag.
        if (viewId != b.getCheckedButtonId()) {
            b.setCheckedButton(view.getId());
            // Only the three continuous presentation modes turn continuous on, reading the mode as
            // it stands after setCheckedButton.
            switch (b.pagePresentationMode) {
                case SINGLE_CONT:
                case FACING_CONT:
                case FACING_COVER_CONT:
                    continuous = true;
                    break;
                default:
                    break;
            }
            b.setContinuousMode(continuous);
            b.applyViewMode();
        }
    }
}
