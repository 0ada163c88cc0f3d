/*
 * Runnable that picks one of four static calls by its kind and passes it the two objects stored at
 * construction, each cast to the type that call expects. A wrong pairing fails with a
 * ClassCastException at run time.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Kinds 0 to 2 take first and then second; the default case swaps the roles, so it must be
        // built with the dialog info as first.
        switch (kind) {
            case 0:
                DigitalLibraryFragment.BlockingExecutor.runWithPermitRelease((Runnable) first, (DigitalLibraryFragment.BlockingExecutor) second);
                return;
            case 1:
                MdlTraysFragment$2.applySearchText((MdlTraysFragment$2) first, (String) second);
                return;
            case 2:
                SubscribeResponseRunnable.showSubscribeError((SubscribeResponseRunnable) first, (SimpleErrorDialogInfo) second);
                return;
            default:
                WatchCoursesFragment.OnAddToWatchlistRequest.showErrorDialog((SimpleErrorDialogInfo) first, (WatchCoursesFragment) second);
                return;
        }
    }
}
