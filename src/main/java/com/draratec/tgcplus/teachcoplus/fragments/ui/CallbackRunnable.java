/*
 * Runnable that calls one of four static callbacks by its kind, casting the one stored target to
 * the type that callback expects. Kind and target are fixed at construction, and a mismatched pair
 * fails with a ClassCastException when run.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DigitalLibraryFragment.OnTokenObserver.requestTrayAfterToken((DigitalLibraryFragment) this.target);
                return;
            case 1:
                DownloadsFragment$loadDownloadsInBackground$1.runLoadedDownloadsCheck((DownloadsFragment) this.target);
                return;
            case 2:
                MainPresenterFragment.OnMdlRequest.retryMdlRequest((MainPresenterFragment.OnMdlRequest) this.target);
                return;
            // Every kind other than 0, 1 or 2 lands here.
            default:
                SubscribeResponseRunnable.refetchCustomerInfo((SubscribeResponseRunnable) this.target);
                return;
        }
    }
}
