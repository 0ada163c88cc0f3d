/*
 * Copies each animated Float from a ValueAnimator onto one view, either as its alpha or as its
 * uniform scale, with the mode fixed by the int passed to the constructor.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the alpha, any other value animates the scale.
    public final int classId;
    public final AnimationOwner animationTarget;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimationTarget target = this.animationTarget;
        switch (this.classId) {
            case 0:
                // The cast requires the animator to produce Float values; any other value type
                // fails here with a ClassCastException.
                float alphaValue = (Float) valueAnimator.getAnimatedValue();
                target.view.setAlpha(alphaValue);
                return;
            default:
                float factor = (Float) valueAnimator.getAnimatedValue();
                // One value drives both axes, so 0.5 halves width and height alike.
                View view = target.view;
                view.setScaleX(factor);
                view.setScaleY(factor);
                return;
        }
    }

    public AnimationUpdateListener(AnimationOwner animationTarget, int i) {
        this.classId = i;
        this.animationTarget = animationTarget;
    }
}
