/*
 * Shares one Animator listener among three kinds of target, with the kind fixed by the
 * constructor: 0 for a plain View, 1 for a FastScroller, 2 for a VisibilityAnimationController.
 * The flag carries state between callbacks. For a View it tells whether the animation shows the
 * view. For the scroller and the controller it records a cancel, so onAnimationEnd can skip its
 * normal end handling. Android calls onAnimationCancel before the matching onAnimationEnd, which
 * is why setting the flag on cancel works.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorFadeListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in every callback; only 0, 1 and 2 are ever set.
     */
    public final int kind;
    public boolean flag;
    public final Object target;

    public AnimatorFadeListener(View view, boolean showOnStart) {
        this.kind = 0;
        this.flag = showOnStart;
        this.target = view;
    }

    public AnimatorFadeListener(FastScroller scroller) {
        this.kind = 1;
        this.target = scroller;
        this.flag = false;
    }

    public AnimatorFadeListener(VisibilityAnimationController controller) {
        this.kind = 2;
        // The flag starts false here by default and is cleared again at each animation start.
        this.target = controller;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                this.flag = true;
                break;
            case 2:
                this.flag = true;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // Hides the view (INVISIBLE, 4) only for a hide animation; a show animation leaves
                // the visibility that onAnimationStart set.
                if (!this.flag) {
                    ((View) this.target).setVisibility(4);
                }
                break;
            case 1:
                FastScroller scroller = (FastScroller) this.target;
                // A cancel is followed by an end callback; the flag swallows that one end and is
                // then cleared, so the next run is handled normally.
                if (this.flag) {
                    this.flag = false;
                } else if (((Float) scroller.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    scroller.animationState = 0;
                    scroller.setState(0);
                } else {
                    scroller.animationState = 2;
                    scroller.hostView.invalidate();
                }
                break;
            default:
                VisibilityAnimationController controller = (VisibilityAnimationController) this.target;
                // The running-animator record is cleared on every end, cancelled or not, so a
                // later animation starts from a clean state.
                controller.animState = 0;
                controller.currentAnimator = null;
                // Skipped after a cancel, so an interrupted hide does not leave the view
                // invisible.
                if (!this.flag) {
                    controller.view.internalSetVisibility(4, false);
                }
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                // Only a show animation makes the view VISIBLE (0) up front, so the fade-in can be
                // seen.
                if (this.flag) {
                    ((View) this.target).setVisibility(0);
                    break;
                }
                break;
            case 2:
                VisibilityAnimationController controller = (VisibilityAnimationController) this.target;
                // Makes the view visible before animating, marks state 1, records the animator so
                // it can be cancelled, and clears any stale cancel flag.
                controller.view.internalSetVisibility(0, false);
                controller.animState = 1;
                controller.currentAnimator = animation;
                this.flag = false;
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
