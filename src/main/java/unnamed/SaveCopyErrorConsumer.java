/*
 * Handles a failed save of a cropped copy: it dismisses the progress dialog, shows a failure toast
 * through the host and sends the Throwable, wrapped in an Exception, to analytics.
 */
package unnamed;

import android.app.ProgressDialog;

import com.soldebex.pdf.tools.R;

public final class SaveCopyErrorConsumer implements DataFactory {
    public final ProgressDialog progressDialog;
    public final androidx.fragment.app.q host;

    public SaveCopyErrorConsumer(ProgressDialog progressDialog, androidx.fragment.app.q host) {
        this.progressDialog = progressDialog;
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        // A non-Throwable argument fails this cast.
        Throwable throwable = (Throwable) o;

        progressDialog.dismiss();
        Toaster.show(host, R.string.save_to_copy_failed);
        AnalyticsTracker.getInstance().sendException("handleSaveCroppedCopy", (Exception) (new Exception(throwable)));
    }
}
