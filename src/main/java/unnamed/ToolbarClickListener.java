/*
 * One click listener class serves several toolbar actions of a stamp dialog, with the action
 * number chosen at construction. Action 0 clears the drawn signature and its text. Action 1 clears
 * the image signature and notifies the listener. Every other action is a drawing-tool button: the
 * first click selects the tool, and a repeat click on the already active button opens that tool's
 * options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final StampDialogHost owner;

    public ToolbarClickListener(StampDialogHost stampDialogHost, int i) {
        this.action = i;
        this.owner = stampDialogHost;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        StampDialogHost stampDialogHost = this.owner;
        switch (i) {
            case 0:
                SignatureDocument signatureDocument = stampDialogHost.signatureView;
                SignatureSession signatureSession = signatureDocument.session;
                // The session is released before the reference is dropped, so its release queue is
                // not left holding resources. The bitmap is recycled and then set to null so that
                // nothing later uses the recycled bitmap.
                if (signatureSession != null) {
                    signatureSession.releaseQueue.release();
                    signatureDocument.session = null;
                }
                Bitmap bitmap = signatureDocument.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                    signatureDocument.bitmap = null;
                }
                signatureDocument.clearStrokes();
                signatureDocument.invalidate();
                stampDialogHost.textInput.setText("");
                // Passing false disables the action buttons, because there is no longer any
                // signature to act on.
                stampDialogHost.updateActionButtons(false);
                return;

            case 1:
                // The reminder checkbox state is passed along with the clear. The listener is then
                // told there is no image, using null, -1 and null.
                StampDialogHost.clearImageSignature(view.getContext(), stampDialogHost.reminderCheckBox.isChecked());
                SignatureListener signatureListener = stampDialogHost.listener;
                if (signatureListener != null) {
                    signatureListener.onSignatureFromImage(null, -1, null);
                    return;
                }
                return;

            case 2:
                View view2 = stampDialogHost.activeToolButton;
                // Clicking the active button again while its popup is closed opens options for
                // tool index 0. Any other click, including one while the popup is open, selects
                // this button instead, which requires the view to be an ImageButton.
                if (view2 == null || view2.getId() != view.getId() || stampDialogHost.isToolPopupShowing()) {
                    stampDialogHost.selectTool((ImageButton) view);
                    return;
                }
                stampDialogHost.showToolOptions(0, view);
                return;
            case 3:
                View view3 = stampDialogHost.activeToolButton;
                if (view3 == null || view3.getId() != view.getId() || stampDialogHost.isToolPopupShowing()) {
                    stampDialogHost.selectTool((ImageButton) view);
                    return;
                }
                // Same rule as above, but with options index 1. Every other action value falls to
                // the default case, which uses index 2.
                stampDialogHost.showToolOptions(1, view);
                return;

            default:
                View view4 = stampDialogHost.activeToolButton;
                if (view4 == null || view4.getId() != view.getId() || stampDialogHost.isToolPopupShowing()) {
                    stampDialogHost.selectTool((ImageButton) view);
                    return;
                }
                stampDialogHost.showToolOptions(2, view);
                return;
        }
    }
}
