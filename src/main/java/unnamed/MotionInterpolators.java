/*
 * Shared cubic Bézier PathInterpolator constants for decelerate, accelerate and standard motion,
 * each curve running from (0,0) to (1,1).
 */
package unnamed;

import android.view.animation.PathInterpolator;

public abstract class MotionInterpolators {
    // Decelerate curve
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F);

    // Accelerate curve
    public static final PathInterpolator accelerateInterpolator = new PathInterpolator(0.4F, 0.0F, 1.0F, 1.0F);

    // Standard curve
    public static final PathInterpolator standardInterpolator = new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
}
