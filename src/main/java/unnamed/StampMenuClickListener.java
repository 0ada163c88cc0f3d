/*
 * Handles the save item of the stamp dialog's menu. It builds a custom stamp from the dialog's
 * text, its two check boxes, the selected style option and the pointer direction. It then starts a
 * background task that renders the stamp for the dialog's target, and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MenuItem;

import com.soldebex.pdf.model.CustomStampOption;
import com.soldebex.pdf.tools.R;

import java.lang.ref.WeakReference;

public final class StampMenuClickListener implements MenuItemClickListener3 {
    public final StampDialog dialog;

    public StampMenuClickListener(StampDialog stampDialog) {
        this.dialog = stampDialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save) {
            StampDialog stampDialog = this.dialog;
            Context context = stampDialog.getContext();
            // Without a context, a target or at least one style option, no stamp is created, but
            // the dialog is still dismissed and the click is still consumed.
            if (context != null && stampDialog.stampTarget != null) {
                StampOption[] stampOptionArr = stampDialog.options;
                if (stampOptionArr != null && stampOptionArr.length != 0) {
                    String obj = stampDialog.textInput.getText().toString();
                    // Blank input is replaced by the hint string, so the stamp always has visible
                    // text.
                    if (DocCloser.isBlank(obj)) {
                        obj = stampDialog.getString(R.string.custom_stamp_text_hint);
                    }
                    String createSecondText = CustomStampOption.createSecondText(stampDialog.firstLineCheck.isChecked(), stampDialog.secondLineCheck.isChecked());
                    // The selector index must be within the options array; an out-of-range index
                    // throws here.
                    StampOption stampOption = stampDialog.options[stampDialog.selector.index];
                    // The last two flags come from the pointer direction, so at most one of them
                    // is true, and both are false for any other direction.
                    CustomStampOption customStampOption = new CustomStampOption(obj, createSecondText, stampOption.fillColor, stampOption.strokeColor, stampOption.strokeWidth, stampOption.fontSize, stampOption.opacity, stampDialog.pointerDirection == StampDialog.PointerDirection.POINTING_LEFT, stampDialog.pointerDirection == StampDialog.PointerDirection.POINTING_RIGHT);
                    int stampMode = stampDialog.stampMode;
                    StampTarget stampTarget = stampDialog.stampTarget;
                    CreateStampTask createStampTask = new CreateStampTask(context);
                    createStampTask.mode = stampMode;
                    createStampTask.option = customStampOption;
                    // The task holds the target only weakly, so a running task does not keep the
                    // target alive after the dialog is gone.
                    createStampTask.targetRef = new WeakReference<>(stampTarget);
                    createStampTask.imageHeight = context.getResources().getDimensionPixelSize(R.dimen.stamp_image_height);
                    createStampTask.imageHeightTwoLines = context.getResources().getDimensionPixelSize(R.dimen.stamp_image_height_two_lines);
                    // Running on the thread pool executor lets the task run in parallel with other
                    // async tasks instead of waiting in the default serial queue.
                    createStampTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
            stampDialog.dismiss();
            return true;
        }
        // Other menu items are not consumed, so they remain available to other handlers.
        return false;
    }
}
