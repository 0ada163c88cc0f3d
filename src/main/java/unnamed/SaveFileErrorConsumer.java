/*
 * Handles a failed save-to-copy. The received object must be a Throwable. The progress dialog is
 * dismissed first, then the user is shown the failure string, and the error is reported under the
 * tag saveSpecialFile, wrapped in a new Exception.
 */
package unnamed;

import android.app.ProgressDialog;

import com.soldebex.pdf.tools.R;

public final class SaveFileErrorConsumer implements ResultConsumer {
    public final BaseViewerFragment fragment;
    public final ProgressDialog progressDialog;
    public final androidx.fragment.app.q activity;

    public SaveFileErrorConsumer(BaseViewerFragment fragment, ProgressDialog progressDialog, androidx.fragment.app.q activity) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        this.progressDialog.dismiss();
        MessageUtils.showMessage(this.activity, this.fragment.getString(R.string.save_to_copy_failed));
        ErrorReporter.getInstance().report("saveSpecialFile", new Exception(th));
    }
}
