/*
 * Forwards every frame of a ValueAnimator to its CrossFadeController's applyProgress, passing the
 * fixed source and target views with the animator's interpolated fraction, so the controller owns
 * all the blending logic.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class CrossFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CrossFadeController owner;
    public final View from;
    public final View to;

    public CrossFadeUpdateListener(CrossFadeController controller, View from, View to) {
        this.owner = controller;
        this.from = from;
        this.to = to;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.applyProgress(this.from, this.to, animation.getAnimatedFraction());
    }
}
