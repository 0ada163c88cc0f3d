/*
 * Runnable that restarts the action bar's vertical slide on an ActionBarOverlayLayout. It halts
 * running hide-offset animations, then starts a new translationY animation with the layout's top
 * animator listener. The new animator is stored in mCurrentActionBarTopAnimator.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimator implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimator(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.mode = i;
        this.layout = actionBarOverlayLayout;
    }

    // Mode 0 slides the action bar back into view, any other mode slides it out above the top.
    @Override
    public final void run() {
        int i = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (i) {
            case 0:
                // Running hide-offset animations are halted before the new animator takes their
                // place in mCurrentActionBarTopAnimator.
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate()
                        .translationY(0.0f).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
            default:
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate()
                        .translationY(-actionBarOverlayLayout.mActionBarTop.getHeight())
                        .setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
        }
    }
}
