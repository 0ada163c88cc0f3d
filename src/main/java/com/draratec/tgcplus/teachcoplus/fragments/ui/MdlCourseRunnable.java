/*
 * Runnable that calls CoursePresenterFragment.OnGetMDLCourse.hideLoadingAndShowError with the
 * activity, flag and presenter captured at construction. This lets that call be deferred through
 * any handler or executor that accepts a Runnable.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

public final class MdlCourseRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean loadMdl;
    public final CoursePresenterFragment presenter;

    public MdlCourseRunnable(MainActivity mainActivity, boolean loadMdl, CoursePresenterFragment coursePresenterFragment) {
        this.activity = mainActivity;
        this.loadMdl = loadMdl;
        this.presenter = coursePresenterFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CoursePresenterFragment.OnGetMDLCourse.hideLoadingAndShowError(this.activity, this.loadMdl, this.presenter);
    }
}
