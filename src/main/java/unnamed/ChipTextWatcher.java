/*
 * Reacts to edits in one of two ways, picked by mode at construction. Mode 0 reformats the edited
 * text into the target ChipTextInputComboView's d field. Mode 1 forwards both before-change and
 * after-change notices to the target's TextChangeHost callback. Any other mode forwards only
 * after-change notices and leaves before-change to the base class. The target must match the type
 * the mode expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.material.timepicker.ChipTextInputComboView;

public final class ChipTextWatcher extends TextWatcherBase {
    public final int mode;
    public final ViewGroup target;

    public ChipTextWatcher(ViewGroup target, int mode) {
        super(1);

        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
            case 1:
                TextChangeHost host = (TextChangeHost)this.target;
                host.getTextChangeCallback().onBeforeChange();
                break;
            default:
                super.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                ChipTextInputComboView ref = (ChipTextInputComboView)this.target;
                if (TextUtils.isEmpty(editable)) {
                    // Empty text stores the formatted "00" fallback instead of an empty value.
                    ref.d = ref.a("00");
                } else {
                    String formatted = ref.a(editable);
                    // If formatting the edit yields nothing, the formatted "00" value is stored
                    // instead.
                    if (TextUtils.isEmpty(formatted)) {
                        formatted = ref.a("00");
                    }
                    ref.d = formatted;
                }
                break;
            default:
                // Reached for every mode other than 0, so such targets must implement
                // TextChangeHost.
                TextChangeHost host = (TextChangeHost)this.target;
                host.getTextChangeCallback().onAfterChange();
        }
    }
}
