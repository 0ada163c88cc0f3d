/*
 * Drives a side sheet's content margin during an animation. Each frame, it combines the fixed
 * start margin with the animated fraction, hands the result and the layout params to the sheet's
 * edge delegate, and then requests a new layout of the content view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams marginParams;
    public final int startMargin;
    public final View contentView;

    public SideSheetAnimatorUpdateListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams marginParams, int startMargin, View contentView) {
        this.sheet = sheet;
        this.marginParams = marginParams;
        this.startMargin = startMargin;
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        SheetEdgeDelegate offsetDelegate = this.sheet.a;
        float animatedFraction = animator.getAnimatedFraction();
        // The start margin is captured once, when the listener is built, so every frame works from
        // the same origin rather than from the current margin.
        int startMargin = this.startMargin;
        int marginDelta = AnimationMath.lerp(startMargin, animatedFraction, 0);
        offsetDelegate.updateMargin(marginParams, marginDelta);
        // Changing the params object in place does not start a layout pass on its own, so one is
        // requested here.
        contentView.requestLayout();
    }
}
