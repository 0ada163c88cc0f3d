/*
 * Holds one TimePickerView, set at construction and never reassigned.
 */
package unnamed;

import com.google.android.material.timepicker.TimePickerView;

public final class TimePickerHolder {
    public final TimePickerView pickerView;

    public TimePickerHolder(TimePickerView pickerView) {
        this.pickerView = pickerView;
    }
}
