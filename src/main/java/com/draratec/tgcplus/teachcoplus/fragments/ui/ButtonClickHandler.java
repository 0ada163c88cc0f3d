/*
 * Click listener that sends a tap to one of two static handlers on
 * DigitalLibraryFragment$loadMoreTrays$1$1$1. The handler is chosen by the kind fixed at
 * construction, and the fragment and the clicked view are passed through unchanged.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final DigitalLibraryFragment fragment;

    public ButtonClickHandler(DigitalLibraryFragment digitalLibraryFragment, int kind) {
        this.kind = kind;
        this.fragment = digitalLibraryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        DigitalLibraryFragment digitalLibraryFragment = this.fragment;
        // Kind 0 selects onOfflineViewClick; any other value, not only 1, falls through to
        // onOfflineTapBlocked.
        switch (kind) {
            case 0:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onOfflineViewClick(digitalLibraryFragment, view);
                return;
            default:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onOfflineTapBlocked(digitalLibraryFragment, view);
                return;
        }
    }
}
