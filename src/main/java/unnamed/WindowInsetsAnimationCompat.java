/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase. Every getter and setFraction
 * forwards to WindowInsetsHelper with the wrapped animation.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationCompat extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;

    public WindowInsetsAnimationCompat(WindowInsetsAnimation animation) {
        // The base receives zero and null values; the overridden methods below read from animation
        // instead.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public int getTypeMask() {
        return WindowInsetsHelper.getTypeMask(animation);
    }

    @Override
    public float getInterpolatedFraction() {
        return WindowInsetsHelper.getInterpolatedFraction(animation);
    }

    @Override
    public long getDurationMillis() {
        return WindowInsetsHelper.getDurationMillis(animation);
    }

    @Override
    public float getAlpha() {
        return WindowInsetsHelper.getAlpha(animation);
    }

    @Override
    public void setFraction(float fraction) {
        WindowInsetsHelper.setFraction(animation, fraction);
    }

    @Override
    public float getFraction() {
        return WindowInsetsHelper.getFraction(animation);
    }

}
