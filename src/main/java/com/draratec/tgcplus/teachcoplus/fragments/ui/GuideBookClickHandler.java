/*
 * Click listener that captures a dialog, a CourseFragment, its GuideBookClickListener and a guide
 * book key. On click it passes all four, plus the clicked view, to the static
 * CourseFragment.GuideBookClickListener.switchToDeviceStorage; the final fields keep the values
 * from construction time for that later call.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.view.View;

public final class GuideBookClickHandler implements View.OnClickListener {
    public final Dialog dialog;
    public final CourseFragment fragment;
    public final String guideBookKey;
    public final CourseFragment.GuideBookClickListener listener;

    public GuideBookClickHandler(Dialog dialog, CourseFragment courseFragment, CourseFragment.GuideBookClickListener guideBookClickListener, String guideBookKey) {
        this.dialog = dialog;
        this.fragment = courseFragment;
        this.listener = guideBookClickListener;
        this.guideBookKey = guideBookKey;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CourseFragment.GuideBookClickListener guideBookClickListener = this.listener;
        CourseFragment.GuideBookClickListener.switchToDeviceStorage(this.dialog, this.fragment, guideBookClickListener, this.guideBookKey, view);
    }
}
