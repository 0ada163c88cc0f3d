/*
 * Forwards a picked time to the holder's callback, clearing holder.showing first so it is false
 * even when no callback is set.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
  public final TimePickerHolder holder;

  public TimePickerListener(final TimePickerHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onTimeSet(final TimePicker view, final int hour, final int minute) {
    this.holder.showing = false;
    TimePickerHolder holder = this.holder;
    if(holder.callback != null) {
      holder.callback.onTimeSet(view, hour, minute);
    }
  }
}
