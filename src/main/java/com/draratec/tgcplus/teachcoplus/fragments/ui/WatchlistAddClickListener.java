/*
 * Passes the stored checkbox, preferences and dialog, together with the clicked view, to one of
 * six static handlers picked by the type code. Every handler gets the same four arguments in the
 * same order.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

public final class WatchlistAddClickListener implements View.OnClickListener {
    public final int type;
    public final CheckBox checkbox;
    public final SharedPreferences prefs;
    public final Dialog d;

    /**
     * Only references are kept, so the handler sees the checkbox's state as it is at click time.
     */
    public WatchlistAddClickListener(CheckBox checkbox, SharedPreferences prefs, Dialog d, int type) {
        this.type = type;
        this.checkbox = checkbox;
        this.prefs = prefs;
        this.d = d;
    }

    @Override
    public final void onClick(View view) {
        // In types 0 to 3, the $3 handlers take 0 and 1 and the $4 handlers take 2 and 3, with
        // even codes going to lecture handlers and odd codes to course handlers. Type 4 goes to
        // the courses fragment, and any other value, such as 5, goes to the lectures fragment.
        switch (this.type) {
            case 0:
                MainPresenterFragment$3.handleLectureConfirmClick(
                        this.checkbox, this.prefs, this.d, view);
                break;
            case 1:
                MainPresenterFragment$3.handleCourseConfirmClick(
                        this.checkbox, this.prefs, this.d, view);
                break;
            case 2:
                MainPresenterFragment$4.handleLectureConfirmClick(
                        this.checkbox, this.prefs, this.d, view);
                break;
            case 3:
                MainPresenterFragment$4.handleCourseConfirmClick(
                        this.checkbox, this.prefs, this.d, view);
                break;
            case 4:
                WatchCoursesFragment.OnAddToWatchlistRequest.onDontShowCheckClick(
                        this.checkbox, this.prefs, this.d, view);
                break;
            default:
                WatchLecturesFragment.OnAddToWatchlistRequest.handleDialogOk(this.checkbox,
                        this.prefs, this.d, view);
                break;
        }
    }
}
