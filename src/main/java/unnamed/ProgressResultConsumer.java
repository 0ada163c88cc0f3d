/*
 * Handles the outcomes of a background document load for its host fragment, with kind selecting
 * the branch. Kinds 0 and 1 receive an (isFile, path) pair, dismiss the dialog, open the target as
 * a File or a Uri, and record analytics event 1 or 2. Kind 2 logs the throwable, dismisses the
 * dialog and clears the host's pending task. Kind 3 passes progress text on to the host. Other
 * kinds report cancellation.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import java.io.File;

public final class ProgressResultConsumer implements ResultConsumer {
    public final int kind;
    public final BaseViewerFragment host;
    public final ProgressDialog progressDialog;

    public ProgressResultConsumer(BaseViewerFragment baseViewerFragment, ProgressDialog progressDialog, int i) {
        this.kind = i;
        this.host = baseViewerFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void accept(java.lang.Object obj) {
        switch (this.kind) {
            case 0:
                Pair pair = (Pair) obj;
                this.progressDialog.dismiss();
                DisplayOptions displayOptions = this.host.displayOptions;
                // The target is opened only when the host has no display options or they are
                // shadowed, but the dialog is dismissed either way.
                if (displayOptions == null || displayOptions.isShadowed) {
                    // A true first value means the second value is a file path; otherwise the
                    // second value is parsed as a URI string.
                    if (((Boolean) pair.first).booleanValue()) {
                        this.host.openFile(new File((String) pair.second));
                    } else {
                        this.host.openUri(Uri.parse((String) pair.second));
                    }
                }
                ErrorReporter errorReporter = ErrorReporter.getInstance();
                // The event is recorded whether or not anything was opened. Kinds 0 and 1 differ
                // only in this event number.
                AnalyticsUtil.trackEvent(1);
                errorReporter.getClass();
                return;
            case 1:
                Pair pair2 = (Pair) obj;
                this.progressDialog.dismiss();
                DisplayOptions displayOptions2 = this.host.displayOptions;
                if (displayOptions2 == null || displayOptions2.isShadowed) {
                    if (((Boolean) pair2.first).booleanValue()) {
                        this.host.openFile(new File((String) pair2.second));
                    } else {
                        this.host.openUri(Uri.parse((String) pair2.second));
                    }
                }
                ErrorReporter errorReporter2 = ErrorReporter.getInstance();
                AnalyticsUtil.trackEvent(2);
                errorReporter2.getClass();
                return;
            case 2:
                Throwable throwable = (Throwable) obj;
                Log.e("ProgressResultConsumer", "Load failed", throwable);
                this.progressDialog.dismiss();
                this.host.pendingLoadTask = null;
                return;
            case 3:
                this.host.updateProgress(this.progressDialog, (String) obj);
                return;
            default:
                Disposable3 disposable = (Disposable3) obj;
                // The host receives the dialog so it can handle cancellation.
                this.host.onLoadCancelled(this.progressDialog);
                return;
        }
    }
}
