/*
 * One animator listener class serves several unrelated animations, choosing its behavior by the
 * integer type fixed at construction. The target and endAction fields hold whatever objects that
 * type's branch casts them to, so a caller must pair each type with matching objects or the
 * callbacks throw ClassCastException. Types 0 and 1 finish hide-on-scroll animations, 2 tracks a
 * transition's running animators, 3 forwards start, cancel and end to a Suspendable, 4 completes
 * an insets animation, and 5 or any other value hides a feature-highlight view and then runs a
 * dismiss action.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.Objects;

public final class AnimatorEndActionListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;
    public final Object endAction;

    /**
     * Performs no checks, so target and endAction must be the types that the branch for this type
     * casts them to.
     */
    public AnimatorEndActionListener(int type, Object target, Object endAction) {
        this.type = type;
        this.target = target;
        this.endAction = endAction;
    }
    /**
     * The marker byte is never read; it only gives this constructor a signature distinct from the
     * type-6 one below.
     */
    public AnimatorEndActionListener(com.google.android.gms.cast.framework.internal.featurehighlight.d highlightView, HighlightDismissAction dismissAction, byte marker) {
        type = 5;
        endAction = dismissAction;
        // Throws NullPointerException on a null view before any field is set.
        Objects.requireNonNull(highlightView);
        target = highlightView;
    }
    public AnimatorEndActionListener(com.google.android.gms.cast.framework.internal.featurehighlight.d highlightView, HighlightDismissAction dismissAction) {
        type = 6;
        endAction = dismissAction;
        Objects.requireNonNull(highlightView);
        target = highlightView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only type 3 reacts to cancellation; every other type falls back to the adapter's empty
        // method.
        switch (type) {
            case 3:
                ((Suspendable) target).onAnimationCancelled();
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                View view = (View) endAction;
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                // Clears field k, then sets the view to INVISIBLE only when field j equals 1 and
                // the view is still VISIBLE; in any other case the visibility is left as it is.
                behavior.k = null;
                if (behavior.j == 1 && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                View view1 = (View) endAction;
                HideViewOnScrollBehavior behavior1 = (HideViewOnScrollBehavior) target;
                behavior1.k = null;
                if (behavior1.j == 1 && view1.getVisibility() == View.VISIBLE) {
                    view1.setVisibility(View.INVISIBLE);
                }
                return;
            // Removes the finished animator from both the collection passed as endAction and the
            // transition's currentAnimators, undoing the add made in onAnimationStart.
            case 2:
                ((ArrayCollection) endAction).remove(animator);
                ((Transition2) target).currentAnimators.remove(animator);
                return;
            case 3:
                ((Suspendable) target).onAnimationEnded();
                return;
            case 4:
                InsetsAnimation animation = (InsetsAnimation) target;
                // Forces the fraction to 1.0 before the end callback is dispatched, so listeners
                // see the animation as fully complete.
                animation.impl.setFraction(1.0F);
                InsetsAnimationCallbacks.dispatchOnEnd((View) endAction, animation);
                return;
            // Types 5 and 6, and any unknown type, share this sequence: hide the view with GONE,
            // clear its field g, then run the dismiss action last.
            case 5:
                ((com.google.android.gms.cast.framework.internal.featurehighlight.d)target).setVisibility(View.GONE);
                ((com.google.android.gms.cast.framework.internal.featurehighlight.d)target).g = null;
                ((HighlightDismissAction) endAction).run();
                return;
            default:
                ((com.google.android.gms.cast.framework.internal.featurehighlight.d)target).setVisibility(View.GONE);
                ((com.google.android.gms.cast.framework.internal.featurehighlight.d)target).g = null;
                ((HighlightDismissAction) endAction).run();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (type) {
            // Registers the animator when it starts; onAnimationEnd removes it again.
            case 2:
                ((Transition2)target).currentAnimators.add(animator);
                return;
            case 3:
                ((Suspendable)target).onAnimationStarted();
                return;
            default:
                super.onAnimationStart(animator);
        }
    }

}
