/*
 * Defers showing a dialog fragment on an activity until the runnable is run. run passes the stored
 * activity and fragment to a static BaseActivity helper, using the message-dialog helper when
 * action is 0 and the custom-dialog helper otherwise.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseDialogFragment;

public final class DialogActionRunnable implements Runnable {
    public final int action;
    public final BaseActivity activity;
    public final BaseDialogFragment fragment;

    public DialogActionRunnable(BaseActivity baseActivity, BaseDialogFragment baseDialogFragment, int action) {
        this.action = action;
        this.activity = baseActivity;
        this.fragment = baseDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        BaseDialogFragment fragment = this.fragment;
        BaseActivity activity = this.activity;
        // Only 0 is special; every other action value, negative ones included, takes the
        // custom-dialog path.
        switch (action) {
            case 0:
                BaseActivity.showMessageFragmentDialogOnUi(activity, fragment);
                return;
            default:
                BaseActivity.showCustomFragmentDialogOnUi(activity, fragment);
                return;
        }
    }
}
