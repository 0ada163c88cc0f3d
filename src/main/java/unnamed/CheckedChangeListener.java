/*
 * Forwards every checked-state change of a compound button, with the new state, to
 * LecturesListAdapter.applyAlwaysAskPreference.
 */
package unnamed;

import android.widget.CompoundButton;

import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;

public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LecturesListAdapter.applyAlwaysAskPreference(button, isChecked);
    }
}
