/*
 * Click handler that records a stamp kind on its StampDialog and then dismisses the dialog. Type 0
 * selects "signature", 1 selects "stamp", and every other value, negatives included, selects
 * "rubber_stamp"; in each case selectedType is set before dismiss() is called.
 */
package unnamed;

import android.view.View;

public final class StampTypeClickListener implements View.OnClickListener {
    public final int type;
    public final StampDialog dialog;

    public StampTypeClickListener(StampDialog stampDialog, int i) {
        this.type = i;
        this.dialog = stampDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        StampDialog stampDialog = this.dialog;
        switch (i) {
            case 0:
                stampDialog.selectedType = "signature";
                stampDialog.dismiss();
                return;
            case 1:
                stampDialog.selectedType = "stamp";
                stampDialog.dismiss();
                return;
            default:
                stampDialog.selectedType = "rubber_stamp";
                stampDialog.dismiss();
                return;
        }
    }
}
