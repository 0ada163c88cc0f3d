/*
 * Slides the target view up out of sight and back down, either animated over 100 ms or by
 * switching visibility directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class ViewSlideAnimator {
    public ViewGroup container;
    public ItemRecord target;
    public AnnotationToolbarView listener;

    public final void hide(boolean animate) {
        View view = this.target;
        // Acts only on a VISIBLE view. When animated, the view moves up by its own height on an
        // accelerating curve and runs SlideAction with 0 at the end; otherwise it becomes GONE at
        // once.
        if (view.getVisibility() == 0) {
            if (animate) {
                view.animate().translationY(-view.getHeight()).setDuration(100L).setInterpolator(new AccelerateInterpolator()).withEndAction(new SlideAction(this, 0)).start();
            } else {
                view.setVisibility(8);
            }
        }
    }

    public final void show(boolean animate) {
        View view = this.target;
        // Acts only on a GONE view, so neither method touches an INVISIBLE one. When animated,
        // SlideAction with 1 runs at the start and the view slides back to zero offset.
        if (view.getVisibility() == 8) {
            if (animate) {
                view.animate().translationY(0.0f).setDuration(100L).setInterpolator(new DecelerateInterpolator()).withStartAction(new SlideAction(this, 1)).start();
            } else {
                view.setVisibility(0);
            }
        }
    }
}
