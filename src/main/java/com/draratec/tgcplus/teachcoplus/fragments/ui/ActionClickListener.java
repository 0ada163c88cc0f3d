/*
 * Routes a view click to one of three static handlers. The handler is chosen by the mode fixed at
 * construction, and it receives the two stored objects plus the clicked view.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.view.View;

import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;

import draratec.com.framework.models.response.CustomerInfoResponse;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object view;
    public final Object model;

    public ActionClickListener(int mode, Object view, Object model) {
        this.mode = mode;
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 goes to the guidebook handler and mode 1 to the data-runnable handler; any other
        // value, such as 2 or -1, goes to the response-runnable handler. The casts throw
        // ClassCastException at click time if the stored objects don't match the mode.
        switch (mode) {
            case 0:
                GuidebookFragment.GuideBookClickListener.useInternalStorageAndDownload(
                        (GuidebookFragment.GuideBookClickListener) view, (Dialog) model, v);
                break;
            case 1:
                CustomerInfoDataRunnable.openGooglePlaySubscriptions(
                        (CustomerInfoDataRunnable) view, (TTCCustomerInfoV2) model, v);
                break;
            default:
                CustomerInfoResponseRunnable.openGooglePlaySubscriptions(
                        (CustomerInfoResponseRunnable) view, (CustomerInfoResponse) model, v);
                break;
        }
    }
}
