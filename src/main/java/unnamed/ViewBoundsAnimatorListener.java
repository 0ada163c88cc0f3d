package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that holds the bounds of a view.
 */
public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Held for the listener's lifetime; no animator callbacks are overridden.
     */
    private final ViewBounds mViewBounds;

    public ViewBoundsAnimatorListener(ViewBounds mViewBounds) {
        this.mViewBounds = mViewBounds;
    }

}
