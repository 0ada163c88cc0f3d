/*
 * Click handler for a color picker dialog whose action depends on state: state 0 commits the
 * current color and any other state dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.controls.AdvancedColorView;

public final class ColorPickerClickListener2 implements View.OnClickListener {
    public final int state;
    public final ColorPickerSettings dialog;

    public ColorPickerClickListener2(ColorPickerSettings dialog, int state) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.state) {
            case 0:
                // Committing marks the color as selected, adds its hex form to the recent list,
                // sends it to the listener with code 123 and refreshes the list. It then disables
                // the add button until it is enabled again.
                String color = DocCloser.toHexColor(this.dialog.colorView.getColor());
                AdvancedColorView colorView = this.dialog.colorView;
                colorView.setSelectedColor(colorView.getColor());
                this.dialog.recentColorsAdapter.addColor(color);
                this.dialog.callColorPickerListener(123, color);
                this.dialog.recentColorsAdapter.notifyDataSetChanged();
                this.dialog.addButton.setEnabled(false);
                return;
            default:
                this.dialog.dismiss();
        }
    }
}
