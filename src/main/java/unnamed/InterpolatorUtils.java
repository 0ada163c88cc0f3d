/*
 * Shared interpolator instances plus small helpers that interpolate floats and ints.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class InterpolatorUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final CurveInterpolator interpolatorIn = new CurveInterpolator(1);
    public static final CurveInterpolator interpolatorOut = new CurveInterpolator(0);
    public static final CurveInterpolator interpolatorInOut = new CurveInterpolator(2);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float f, float f2, float f3) {
        return LerpMath.blend(f2, f, f3, f);
    }

    /**
     * Inputs at or outside [f3, f4] clamp to f or f2, so equal bounds never reach the division.
     * Example: a range of 0 to 10 with f5 at 2.5 gives a fraction of 0.25.
     */
    public static float mapRange(float f, float f2, float f3, float f4, float f5) {
        return f5 <= f3 ? f : f5 >= f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    /**
     * The scaled difference is rounded before it is added: from 10 to 20 at 0.25 gives 10 +
     * round(2.5) = 13.
     */
    public static int lerpInt(int i, float f, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }
}
