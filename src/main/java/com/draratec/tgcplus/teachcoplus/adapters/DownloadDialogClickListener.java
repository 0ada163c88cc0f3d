/*
 * Click listener for one option in a dialog that picks its action by the captured position:
 * position 0 calls startSubscribeLogin, and any other position calls dismissUnAuthDialog, each
 * with the captured dialog and the tapped view.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.app.Dialog;
import android.view.View;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final int position;
    public final Dialog dialog;

    public DownloadDialogClickListener(Dialog dialog, int position) {
        super();
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0: {
                LecturesListAdapter.DownloadClickEventHandler.startSubscribeLogin(this.dialog, view);
                break;
            }
            default: {
                LecturesListAdapter.DownloadClickEventHandler.dismissUnAuthDialog(this.dialog, view);
            }
        }
    }
}
