/*
 * A DialogFragment that passes cancel events to an optional listener and returns a preset dialog,
 * falling back to a plain AlertDialog it builds and caches itself.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class CancelableDialogFragment extends DialogFragment {
    public AlertDialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // With no listener set, cancelling does nothing beyond the fragment's own handling.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        // A preset dialog is returned unchanged and keeps the fragment's default shows-dialog
        // setting.
        if (dialog == null) {
            // Turned off only on the fallback path, before the AlertDialog is reused or created.
            this.setShowsDialog(false);
            dialog = this.alertDialog;
            if (dialog == null) {
                Context context = this.getContext();
                ViewDragCallback.checkNotNull(context);
                AlertDialog created = new AlertDialog.Builder(context).create();
                dialog = created;
                // Cached in the field so later calls return the same AlertDialog instead of
                // building a new one.
                this.alertDialog = created;
            }
        }
        return dialog;
    }
}
