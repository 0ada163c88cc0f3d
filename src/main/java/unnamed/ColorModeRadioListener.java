package unnamed;

import android.widget.RadioGroup;

import com.soldebex.pdf.dialog.CustomColorModeDialogFragment;
import com.soldebex.pdf.tools.R;

/**
 * RadioGroup.OnCheckedChangeListener used in CustomColorModeDialogFragment to update
 * the preview color whenever the user toggles the radio buttons.
 */
public final class ColorModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * The dialog whose preview color this listener updates.
     */
    public final CustomColorModeDialogFragment mDialog;

    public ColorModeRadioListener(CustomColorModeDialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than the two selectors leave the dialog unchanged.
        if (checkedId == R.id.colormode_textcolor_selector) {
            // text color button is checked, set preview color to text color
            mDialog.b = true;
            mDialog.d.setColor(mDialog.g);
        } else if (checkedId == R.id.colormode_bgcolor_selector) {
            // bg color button is checked, set preview color to bg color
            mDialog.b = false;
            mDialog.d.setColor(mDialog.h);
        }
    }
}
