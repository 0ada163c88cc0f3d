/*
 * Drives a snackbar's show and hide animations. The mode chooses which callback fires at the end
 * and which content fade, if any, runs at the start. Modes 0 and 2 end with onHidden, all others
 * with onShown, and only modes 1 and 2 animate the content layout's children.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SnackbarBar snackbar;

    public SnackbarAnimationListener(SnackbarBar snackbarBar, int mode) {
        this.mode = mode;
        this.snackbar = snackbarBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                this.snackbar.onHidden();
                return;
            case 1:
                this.snackbar.onShown();
                return;
            case 2:
                this.snackbar.onHidden();
                return;
            default:
                this.snackbar.onShown();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                SnackbarContentLayout layout = this.snackbar.contentLayout;
                int duration = this.snackbar.animationDuration;
                int fadeInDuration = this.snackbar.fadeInDuration;
                // The fade-in is delayed so that it ends with the whole animation: a duration of
                // 250 and a fadeInDuration of 150 give a 100 ms delay, so the fade runs from 100
                // to 250.
                layout.a.setAlpha(0.0f);
                long fadeDuration = (long) fadeInDuration;
                long startDelay = (long) (duration - fadeInDuration);
                layout.a.animate().alpha(1.0f).setDuration(fadeDuration).setInterpolator(layout.d).setStartDelay(startDelay).start();
                // The second child fades only when its visibility is 0, View.VISIBLE; a hidden
                // child keeps its alpha.
                if (layout.b.getVisibility() == 0) {
                    layout.b.setAlpha(0.0f);
                    layout.b.animate().alpha(1.0f).setDuration(fadeDuration).setInterpolator(layout.d).setStartDelay(startDelay).start();
                    return;
                }
                return;
            case 2:
                SnackbarContentLayout layout2 = this.snackbar.contentLayout;
                int fadeOutDuration = this.snackbar.fadeOutDuration;
                layout2.a.setAlpha(1.0f);
                long fadeOut = (long) fadeOutDuration;
                // The fade-out starts at once and lasts fadeOutDuration, and alpha is set to 1
                // first so it always fades from full opacity.
                layout2.a.animate().alpha(0.0f).setDuration(fadeOut).setInterpolator(layout2.d).setStartDelay(0).start();
                if (layout2.b.getVisibility() == 0) {
                    layout2.b.setAlpha(1.0f);
                    layout2.b.animate().alpha(0.0f).setDuration(fadeOut).setInterpolator(layout2.d).setStartDelay(0).start();
                    return;
                }
                return;
            default:
                // Other modes keep the adapter's default start behavior.
                super.onAnimationStart(animator);
                return;
        }
    }

    public SnackbarAnimationListener(SnackbarBar snackbarBar, int tag, int mode) {
        this.mode = mode;
        this.snackbar = snackbarBar;
    }
}
