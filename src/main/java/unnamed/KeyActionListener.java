/*
 * Key listener shared by four fragments: target picks the behaviour and id holds the fragment it
 * acts on. Targets 0 and 2 react only to releasing key code 4. Target 1 reacts to key code 66 on
 * any action. Every other target reacts to 66 typed into an EditText. The returned flag tells the
 * view system whether the key was consumed; false lets default handling go on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class KeyActionListener implements View.OnKeyListener {
    /**
     * The fragment acted on, cast to the type that the branch for target expects.
     */
    public final androidx.fragment.app.l id;
    /**
     * Picks the branch: 0 viewer back, 1 confirm, 2 leave the signature picker's action mode, and
     * any other value search and redact.
     */
    public final int target;

    public KeyActionListener(androidx.fragment.app.l id, int target) {
        this.target = target;
        this.id = id;
    }

    // Key code 4 is back, 66 is enter; action 1 is key up.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        androidx.fragment.app.l activity = this.id;
        switch (this.target) {
            case 0:
                // Only the release is acted on, so one press triggers the action once rather than
                // on both down and up.
                if (event.getAction() == 1 && keyCode == 4) {
                    ViewerFragment viewerFragment = (ViewerFragment) activity;
                    // handleBack is asked only when the fragment is attached and has a controller.
                    // Otherwise back is not consumed.
                    if (!viewerFragment.isAdded() || viewerFragment.controller == null ? false : viewerFragment.handleBack()) {
                        handled = true;
                    }
                }
                return handled;
            case 1:
                if (keyCode == 66) {
                    ((ConfirmableFragment) activity).confirm();
                    handled = true;
                }
                return handled;
            case 2:
                if (event.getAction() == 1 && keyCode == 4) {
                    SavedSignaturePickerFragment picker = (SavedSignaturePickerFragment) activity;
                    boolean closed;
                    ActionModeController actionMode;
                    // Back is consumed only when an action mode was open. Finishing it, clearing
                    // the selection and invalidating together use up that one press.
                    if (picker.isAdded() && (actionMode = picker.actionMode) != null) {
                        if (actionMode != null) {
                            actionMode.finish();
                            picker.actionMode = null;
                            closed = true;
                        } else {
                            closed = false;
                        }
                        SelectionController selection = picker.selection;
                        if (selection != null) {
                            selection.clearSelection();
                        }
                        ActionModeController current = picker.actionMode;
                        if (current != null) {
                            current.invalidate();
                        }
                    } else {
                        closed = false;
                    }
                    if (closed) {
                        handled = true;
                    }
                }
                return handled;
            default:
                // The search text is read from the EditText that received the key, then the
                // keyboard is hidden and the key is consumed.
                if (keyCode == 66 && view instanceof EditText) {
                    RedactBySearchFragment redactBySearchFragment = (RedactBySearchFragment) activity;
                    redactBySearchFragment.redactionResultsView.searchFor(((EditText) view).getText().toString());
                    DocCloser.hideKeyboard(view.getContext(), view);
                    handled = true;
                }
                return handled;
        }
    }
}
