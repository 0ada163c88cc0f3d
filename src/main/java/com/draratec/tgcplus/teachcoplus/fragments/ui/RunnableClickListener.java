/*
 * Turns a view click into a static open-login-for-subscribe call on the stored runnable, with the
 * type code choosing the runnable's class.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int type;
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable, int type) {
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 requires a CustomerInfoDataRunnable and any other type a
        // CustomerInfoResponseRunnable. A mismatch fails the cast when clicked, not at
        // construction.
        switch (this.type) {
            case 0:
                CustomerInfoDataRunnable.openLoginForSubscribe(((CustomerInfoDataRunnable) runnable), v);
                break;
            default:
                CustomerInfoResponseRunnable.openLoginForSubscribe(((CustomerInfoResponseRunnable) runnable), v);
                break;
        }
    }
}
