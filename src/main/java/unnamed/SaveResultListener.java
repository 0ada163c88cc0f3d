/*
 * Handles the Boolean outcome of a commit: false does nothing, and true shows a toast chosen by
 * where the fragment's current file lives.
 */
package unnamed;

import com.soldebex.pdf.tools.R;

import java.io.File;

public final class SaveResultListener implements ResultConsumer {
    public final BaseViewerFragment fragment;
    public final androidx.fragment.app.q activity;

    public SaveResultListener(BaseViewerFragment fragment, androidx.fragment.app.q activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        boolean commitSuccess = ((Boolean) o).booleanValue();
        if (commitSuccess) {
            androidx.fragment.app.q activity = this.activity;
            File notifyPath = DocCloser.getOutputFolder(activity);

            BaseViewerFragment fragment = this.fragment;
            // The folder message appears only when the current file exists and its parent path
            // string equals the output folder path exactly; any other case, including no current
            // file, shows the generic save error.
            if (fragment.currentFile != null && fragment.currentFile.exists() && fragment.currentFile.getParent() != null && fragment.currentFile.getParent().equals(notifyPath.getPath())) {
                SafeToast.showText(activity, activity.getString(R.string.document_notify_failed_commit_message, notifyPath.getName()));
            } else {
                SafeToast.showRes(activity, R.string.document_save_error_toast_message);
            }
        }
    }
}
