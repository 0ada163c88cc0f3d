/*
 * Shapes a fade's progress with a strong accelerating curve for the start edge and a decelerating
 * one for the end edge; scale divides by their combined weight.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AccelerateDecelerateFade extends FadeCurve {
    
    public final AccelerateInterpolator accelerate = new AccelerateInterpolator(3.0f);
    public final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0f);

    @Override
    public final float startFraction(float f) {
        return this.accelerate.getInterpolation(f);
    }

    @Override
    public final float endFraction(float f) {
        return this.decelerate.getInterpolation(f);
    }

    @Override
    public final float scale(float f) {
        // At f = 0 or 1 the sum is 1, so scale is 1; at f = 0.5 it is 1 / 1.96875 ≈ 0.508.
        float f1 = 1.0f - this.accelerate.getInterpolation(f);
        return 1.0f / (this.decelerate.getInterpolation(f) + f1);
    }
}
