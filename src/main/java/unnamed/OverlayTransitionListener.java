/*
 * Keeps overlayView in overlayHost's overlay while a VisibilityTransition animates, and removes it
 * when the animation ends or the transition is cancelled. While the view is shown, tagView carries
 * a tag that points at it. hasOverlay records whether the view is added, so a cancel removes it at
 * most once. Pause and resume take the view out of the overlay and put it back. The class listens
 * both as an Animator listener and as a TransitionCallback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorririx.greatcoursesplus.R;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final VisibilityTransition transition;
    public final ViewGroup overlayHost;
    public final View overlayView;
    public final View tagView;
    /**
     * Starts true, so a cancel that comes before any animation start still removes the view.
     */
    public boolean hasOverlay = true;

    public OverlayTransitionListener(VisibilityTransition transition, ViewGroup viewGroup, View view, View view2) {
        this.transition = transition;
        this.overlayHost = viewGroup;
        this.overlayView = view;
        this.tagView = view2;
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionStart(Transition2 transition) {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionPause() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionEnd(Transition2 transition) {
        // At transition end only this callback is detached, and removal from the overlay is left
        // to the animator end callbacks.
        transition.removeCallback(this);
    }

    /**
     * Clears the tag, removes the view from the overlay and marks it removed. The cancel path
     * checks that flag to avoid a second removal.
     */
    public final void removeFromOverlay() {
        this.tagView.setTag(R.id.save_overlay_view, null);
        this.overlayHost.getOverlay().remove(this.overlayView);
        this.hasOverlay = false;
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionResume() {
    }

    @Override // unnamed.TransitionCallback
    public final void onTransitionCancel(Transition2 transition) {
        if (this.hasOverlay) {
            removeFromOverlay();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        removeFromOverlay();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationPause(Animator animator) {
        // Pause only detaches the view and leaves hasOverlay and the tag as they are, so a cancel
        // during pause still runs removeFromOverlay.
        this.overlayHost.getOverlay().remove(this.overlayView);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationResume(Animator animator) {
        View view = this.overlayView;
        // On resume the view is added again only if it has no parent. If it was attached elsewhere
        // in the meantime, the transition is cancelled instead.
        if (view.getParent() == null) {
            this.overlayHost.getOverlay().add(view);
        } else {
            this.transition.cancel();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean z) {
        // The boolean is Animator's isReverse flag, so the view is tagged and added to the overlay
        // only on a reversed start.
        if (z) {
            View view = this.tagView;
            View view2 = this.overlayView;
            view.setTag(R.id.save_overlay_view, view2);
            this.overlayHost.getOverlay().add(view2);
            this.hasOverlay = true;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        // A reversed end leaves the view in the overlay, and only a forward end removes it.
        if (z) {
            return;
        }
        removeFromOverlay();
    }
}
