/*
 * Reacts to the dropdown popup closing: it flags the controller as dismissed, stamps the time, and
 * then tells the controller the popup is no longer shown.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownController owner;

    public DismissListener(DropdownController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        DropdownController owner = this.owner;
        owner.popupDismissed = true;
        // uptimeMillis counts milliseconds since boot, excluding deep sleep, so it compares only
        // with other uptimeMillis readings.
        owner.dismissedAt = SystemClock.uptimeMillis();
        owner.setPopupShown(false);
    }
}
