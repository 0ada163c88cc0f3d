/*
 * Sets up a progress dialog as an indeterminate spinner that can't be cancelled, showing the
 * host's save-crop wait text. The value it is given is ignored, and the dialog is only configured,
 * never shown here.
 */
package unnamed;

import android.app.ProgressDialog;

import com.soldebex.pdf.controls.j;
import com.soldebex.pdf.tools.R;

public final class SaveCropWaitConsumer implements ResultConsumer {
    public final j host;
    public final ProgressDialog progressDialog;

    public SaveCropWaitConsumer(j host, ProgressDialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void accept(Object obj) {
        String string = this.host.getString(R.string.save_crop_wait);
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.setMessage(string);
        progressDialog.setCancelable(false);
        // Style 0 is ProgressDialog's spinner style.
        progressDialog.setProgressStyle(0);
        progressDialog.setIndeterminate(true);
    }
}
