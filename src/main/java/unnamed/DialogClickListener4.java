/*
 * Click listener for a range dialog, where the action code picks the behaviour. Code 0 only
 * dismisses. Any other code writes the chosen range into the view model's settings, posts a
 * RangeUpdate and then dismisses.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final int action;
    public final RangeDialog dialog;

    public DialogClickListener4(RangeDialog rangeDialog, int i) {
        this.action = i;
        this.dialog = rangeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        RangeDialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                // Applies the chosen range to the settings before closing.
                RangeViewModel viewModel = (RangeViewModel) dialog.owner.model;
                RangeSettings settings = viewModel.settings;
                int end;
                int start;
                // The useAll flag wins over useCurrent. With total 12 the range becomes 1 to 12.
                // With useCurrent and current 4 it becomes 4 to 4. Otherwise the existing start
                // and end are kept.
                if (settings.useAll) {
                    end = settings.total;
                    start = 1;
                } else if (settings.useCurrent) {
                    end = settings.current;
                    start = end;
                } else {
                    start = settings.start;
                    end = settings.end;
                }
                settings.start = start;
                settings.end = end;
                // The update is posted only after start and end are written, so observers of state
                // see the final range. The dialog closes only after that.
                viewModel.state.setValue(new RangeUpdate(settings));
                dialog.dismiss();
                return;
        }
    }
}
