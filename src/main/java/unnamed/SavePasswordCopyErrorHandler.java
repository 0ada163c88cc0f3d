/*
 * Handles a failed save-to-copy. It dismisses the progress dialog, shows a failure message to the
 * user, and reports the error.
 */
package unnamed;

import android.app.ProgressDialog;

import com.soldebex.pdf.tools.R;

public final class SavePasswordCopyErrorHandler implements ResultConsumer {
    public final ProgressDialog progressDialog;
    public final androidx.fragment.app.q activity;

    public SavePasswordCopyErrorHandler(ProgressDialog progressDialog, androidx.fragment.app.q activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Throwable; any other type fails the cast before the dialog is
        // dismissed.
        Throwable error = (Throwable) obj;
        progressDialog.dismiss();
        SafeToast.showResource(activity, R.string.save_to_copy_failed);
        ErrorReporter.getInstance().getClass();
        // The cause is wrapped in a new Exception and reported under the handleSavePasswordCopy
        // label.
        ErrorReporter.logError("handleSavePasswordCopy", new Exception(error));
    }
}
