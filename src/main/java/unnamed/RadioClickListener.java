/*
 * Click listener that forwards to one of two adapter handlers chosen by type: type 0 calls
 * clickRadioOnTap and any other type calls clickRadioOnLayout. Both receive the captured radio
 * button and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;

public final class RadioClickListener implements View.OnClickListener {
    public final int type;
    public final RadioButton button;

    public RadioClickListener(RadioButton button, int i) {
        this.type = i;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LecturesListAdapter.clickRadioOnTap(this.button, view);
                return;
            default:
                LecturesListAdapter.clickRadioOnLayout(this.button, view);
                return;
        }
    }
}
