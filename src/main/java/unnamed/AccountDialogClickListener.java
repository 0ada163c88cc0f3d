/*
 * Routes a dialog button click back to the account fragment, picking one of three fragment actions
 * by the integer fixed at construction; the fragment, dialog and clicked view are passed through
 * unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.MyAccountFragment;

public final class AccountDialogClickListener implements View.OnClickListener {
    
    public final int action;
    public final MyAccountFragment fragment;
    public final Dialog dialog;

    public AccountDialogClickListener(MyAccountFragment fragment, Dialog dialog, int n) {
        this.action = n;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 calls loginFromInvalidSubscription, 1 calls logoutAfterUnlink, and any other
        // value calls reloadAfterUnlink; each case returns, so none falls through.
        switch (this.action) {
            default: {
                MyAccountFragment.reloadAfterUnlink(fragment, dialog, view);
                return;
            }
            case 1: {
                MyAccountFragment.logoutAfterUnlink(fragment, dialog, view);
                return;
            }
            case 0: {
                MyAccountFragment.loginFromInvalidSubscription(fragment, dialog, view);
            }
        }
    }
}
