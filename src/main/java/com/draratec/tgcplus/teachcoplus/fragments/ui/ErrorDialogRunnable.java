/*
 * Calls one of two static forgot-password dialog methods, both given the same stored activity and
 * error info. The type code picks which one.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;

public final class ErrorDialogRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;
    public final SimpleErrorDialogInfo info;

    public ErrorDialogRunnable(MainActivity activity, SimpleErrorDialogInfo info, int type) {
        this.type = type;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        // Type 0 selects the error dialog; every other value, not only 1, selects the failure
        // dialog.
        switch (this.type) {
            case 0:
                MainPresenterFragment$OnForgotPwdRequest$1.showForgotPwdErrorDialog(this.activity, this.info);
                break;
            default:
                MainPresenterFragment$OnForgotPwdRequest$1.showForgotPwdFailureDialog(this.activity, this.info);
                break;
        }
    }
}
