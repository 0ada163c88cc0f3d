/*
 * Relays edits in a page-range dialog's text field to the dialog. Every onTextChanged call, for
 * either kind, tells the dialog its input changed. The before and after callbacks pick a private
 * handler by kind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final PageRangeDialog target;

    public TextWatcherAdapter(PageRangeDialog pageRangeDialog, int i) {
        this.kind = i;
        this.target = pageRangeDialog;
    }

    private final void handleAfterChange(Editable editable) {
    }

    private final void handleAfterChangeAlt(Editable editable) {
    }

    private final void handleBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleTextChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                handleAfterChange(editable);
                return;
            default:
                handleAfterChangeAlt(editable);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Kind 0 passes count, after and start in that order; other kinds swap count and after.
        switch (this.kind) {
            case 0:
                handleBeforeChange(i2, i3, i, charSequence);
                return;
            default:
                handleBeforeChange(i3, i2, i, charSequence);
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                // Runs on each change before afterTextChanged, so the dialog hears of every edit
                // as it happens.
                this.target.onInputChanged();
                return;
            default:
                this.target.onInputChanged();
                return;
        }
    }
}
