/*
 * Routes each ValueAnimator frame to one of three targets chosen by the mode given at
 * construction, reading the animated value as a Float on every frame. Mode 0 hands the value to a
 * clock hand view, mode 1 sets it as an icon view's alpha, and any other mode drives a fade view's
 * paint alpha and stored progress.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.timepicker.ClockHandView;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimatorUpdateHandler(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                ClockHandView view = (ClockHandView) this.target;
                int n = ClockHandView.n;
                view.b((Float) valueAnimator.getAnimatedValue());
                return;
            }
            case 1: {
                // For mode 1 the target must be a FadeIconDelegate, otherwise the cast throws
                // ClassCastException on the first frame.
                IconAnimationDelegate delegate = (FadeIconDelegate) this.target;
                float alpha = (Float) valueAnimator.getAnimatedValue();
                delegate.iconView.setAlpha(alpha);
                return;
            }
            default: {
                FadeAnimationView fadeView = (FadeAnimationView) this.target;
                float progress = (Float) valueAnimator.getAnimatedValue();
                // Scales progress onto the 0 to 255 paint alpha range, so 0.5 gives (int) 127.5 =
                // 127, while fadeProgress keeps the unscaled float.
                fadeView.paint.setAlpha((int) (255.0F * progress));
                fadeView.fadeProgress = progress;
                return;
            }
        }
    }
}
