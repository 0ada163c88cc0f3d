/*
 * Handles the result of a save-optimize run: it dismisses the progress dialog, may open the
 * produced document, and shows its new size in a toast. The result is a Pair whose Boolean first
 * value chooses whether the second value is read as a file path or as a content URI.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Pair;

import com.soldebex.pdf.tools.R;

import java.io.File;
import java.util.Objects;

public final class SaveOptimizeCallback implements ResultConsumer {
    public final BaseViewerFragment host;
    public final ProgressDialog progressDialog;
    public final androidx.fragment.app.q activity;

    public SaveOptimizeCallback(BaseViewerFragment host, ProgressDialog progressDialog, androidx.fragment.app.q activity) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // first must be a non-null Boolean and second a String, or the casts and unboxing throw.
        Pair<?, ?> result = (Pair<?, ?>) o;
        this.progressDialog.dismiss();
        String size;
        File optimizedFile;
        if ((Boolean) result.first) {
            optimizedFile = new File((String) result.second);
            // The result is opened only when no tool settings exist or they are shadowed; the size
            // toast is shown either way.
            if (this.host.toolSettings == null || this.host.toolSettings.isShadowed) {
                this.host.openFile(optimizedFile);
            }
            size = DocCloser.formatSize(optimizedFile.length());
        }
        else {
            Uri optimizedFileUri = Uri.parse((String) result.second);
            if (this.host.toolSettings == null || this.host.toolSettings.isShadowed) {
                this.host.openUri(optimizedFileUri);
            }
            final DocumentInfo optimizedDocInfo = DocCloser.openDocument(this.activity, optimizedFileUri);
            // If the document can't be opened, size stays null and no toast appears.
            size = (optimizedDocInfo == null) ? null : DocCloser.formatSize(optimizedDocInfo.size);
        }
        if (size != null) {
            SafeToast.showText(this.activity, this.host.getString(R.string.save_optimize_new_size_toast, new Object[] { size }));
        }
        final ErrorReporter errorReporter = ErrorReporter.getInstance();
        AnalyticsUtil.trackEvent(4);
        Objects.requireNonNull(errorReporter);
    }
}
