/*
 * Forwards a date chosen in the dialog to the owner's listener, after marking the dialog as no
 * longer showing.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final DatePickerHelper owner;

    public DatePickerListener(DatePickerHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        DatePickerHelper owner = this.owner;
        // The flag is cleared whether or not a listener is set; the month is passed on as the
        // picker gives it, which is 0-based.
        owner.dialogShowing = false;
        DateSelectionListener listener = owner.listener;
        if (listener != null) {
            listener.onDateSet(picker, year, month, dayOfMonth);
        }
    }
}
