/*
 * Click listener that forwards a tap to
 * LecturesListAdapter.DownloadClickEventHandler.startSignInForSku, passing the handler, list
 * position and dialog captured at construction together with the tapped view.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.app.Dialog;
import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
    public final LecturesListAdapter.DownloadClickEventHandler handler;
    public final int position;
    public final Dialog dialog;

    public DownloadClickListener(LecturesListAdapter.DownloadClickEventHandler handler, int position, Dialog dialog) {
        super();
        this.handler = handler;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LecturesListAdapter.DownloadClickEventHandler.startSignInForSku(this.handler, this.position, this.dialog, view);
    }
}
