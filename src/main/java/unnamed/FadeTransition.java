/*
 * Fade transition that animates a view's transition alpha from a captured start value to fully
 * shown or fully hidden. captureStartValues stores the alpha under the
 * android:fade:transitionAlpha key, and onAppear and onDisappear read it back with a default.
 * createAnimator sets the start alpha at once and returns null when the start already equals the
 * end.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dorririx.greatcoursesplus.R;

public final class FadeTransition extends Transition2 {
    public FadeTransition(int i) {
        this.mode = i;
    }

    // Used by onAppear and onDisappear
    public static float getTransitionAlpha(TransitionValues transitionValues, float f) {
        if (transitionValues != null) {
            Float f2 = (Float) transitionValues.values.get("android:fade:transitionAlpha");
            if (f2 != null) {
                return f2;
            }
        }
        return f;
    }

    @Override
    public final ObjectAnimator onAppear(ViewGroup viewGroup, final View view, TransitionValues transitionValues, TransitionValues transitionValues2) {
        return createAnimator(view, getTransitionAlpha(transitionValues, 0.0f), 1f);
    }

    @Override
    public final ObjectAnimator onDisappear(ViewGroup viewGroup, final View view, TransitionValues transitionValues, TransitionValues transitionValues2) {
        ViewAlphaImpl alphaImpl = ViewAlphaUtils.IMPL;
        ObjectAnimator createAnimator = createAnimator(view, getTransitionAlpha(transitionValues, 1f), 0.0f);
        // A null animator means the start was already 0. The alpha is then set straight from the
        // end values, with 1 as the default.
        if (createAnimator == null) {
            alphaImpl.setTransitionAlpha(view, getTransitionAlpha(transitionValues2, 1f));
        }
        return createAnimator;
    }

    public final ObjectAnimator createAnimator(final View view, float f, final float f2) {
        if (f == f2) {
            return null;
        }
        ViewAlphaUtils.IMPL.setTransitionAlpha(view, f);
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, ViewAlphaUtils.TRANSITION_ALPHA, new float[]{f2});
        final FadeAnimatorListener listener = new FadeAnimatorListener(view);
        ofFloat.addListener(listener);
        getRootTransition().addListener(listener);
        return ofFloat;
    }

    @Override
    public final void captureStartValues(TransitionValues values) {
        Transition2.captureValues(values);
        final View view = values.view;
        Float value;
        // A value stored in the pause-alpha tag comes before the view's current alpha.
        if ((value = (Float) view.getTag(R.id.transition_pause_alpha)) == null) {
            // 0 is View.VISIBLE. Hidden or gone views are recorded as alpha 0, so they fade in
            // from nothing.
            if (view.getVisibility() == 0) {
                value = ViewAlphaUtils.IMPL.getTransitionAlpha(view);
            } else {
                value = 0.0f;
            }
        }
        values.values.put("android:fade:transitionAlpha", value);
    }

    public FadeTransition() {
    }
}
