/*
 * Base TextWatcher for subclasses that need a fixed int of text flags, set once at construction.
 */
package unnamed;

import android.text.TextWatcher;

/**
 * Subclasses must supply afterTextChanged. beforeTextChanged and onTextChanged do nothing.
 */
public abstract class TextChangeWatcher implements TextWatcher {
    public final int textFlags;

    public TextChangeWatcher(int textFlags) {
        this.textFlags = textFlags;
    }

    private final void reportEditStart(int start, int count, int after, CharSequence charSequence) {}

    private void notifyBeforeEdit(int start, int count, int after, CharSequence charSequence) {}

    private final void reportEditChange(int start, int count, int after, CharSequence charSequence) {
    }

    private final void reportEditEnd(int start, int count, int after, CharSequence charSequence) {}

    /**
     * Not final, so a subclass may override it to inspect the text before each edit.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Final, so subclasses cannot hook the per-change call here, unlike beforeTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
