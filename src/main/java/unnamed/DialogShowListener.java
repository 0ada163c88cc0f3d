/*
 * When the dialog appears, moves focus to the input field and replaces the click handler of the
 * dialog's positive button with an ActionClickListener that is given this listener and the dialog,
 * so the other stored fields stay reachable through it. The dialog passed in must be an
 * AppAlertDialog or the cast fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public final class DialogShowListener
        implements DialogInterface.OnShowListener {

    public final int mode;
    public final View.OnClickListener clickListener;
    public final EditText inputField;
    public final View anchorView;
    public final EditText secondaryInput;

    public DialogShowListener(View.OnClickListener clickListener, EditText inputField, View anchorView, EditText secondaryInput, int mode) {
        this.mode = mode;
        this.clickListener = clickListener;
        this.inputField = inputField;
        this.anchorView = anchorView;
        this.secondaryInput = secondaryInput;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int currentMode = this.mode;
        View input = this.inputField;
        View positiveButton;
        // Both branches do the same focus and button lookup; only the ActionClickListener kind
        // differs, 10 for mode 0 and 11 for any other mode, such as 1 or -1.
        if (currentMode != 0) {
            input.requestFocus();
            positiveButton = ((AppAlertDialog) dialog).controller.positiveButton;
            positiveButton.setOnClickListener(new ActionClickListener(11, this, dialog));
        } else {
            input.requestFocus();
            positiveButton = ((AppAlertDialog) dialog).controller.positiveButton;
            positiveButton.setOnClickListener(new ActionClickListener(10, this, dialog));
        }
    }
}
