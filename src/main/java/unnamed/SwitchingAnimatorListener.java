/*
 * Acts on the object passed as target when an animation starts, ends or is cancelled: each
 * callback switches on kind, casts target to the matching type and resets that object's state or
 * notifies it. A kind with no case in a given callback falls to the AnimatorListenerAdapter
 * default, so kind 8 responds only to cancel and kind 12 only to end. A kind paired with the wrong
 * target type fails with ClassCastException only when the event fires.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.gms.cast.framework.internal.featurehighlight.InnerZoneDrawable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

// One listener class shared by many owners; kind selects how target is treated.
public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public SwitchingAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            // Kind 0 clears the same two fields on cancel as on end, so the layout is reset
            // however the animation stops.
            case 0:
                ((ActionBarOverlayLayout) this.target).E = null;
                ((ActionBarOverlayLayout) this.target).j = false;
                return;
            // Kind 6 maps cancel to releaseHost, end to onReady and start to onAnimationStart on
            // the same DatabaseEventBus.
            case 6:
                ((DatabaseEventBus) this.target).releaseHost();
                return;
            // No case for kind 8 in onAnimationEnd, so only a cancel restores the drawable;
            // invalidateSelf makes it redraw with the new value.
            case 8: {
                super.onAnimationCancel(animator);
                FocusRingDrawable drawable = (FocusRingDrawable) this.target;
                drawable.k = 1.0F;
                drawable.invalidateSelf();
                return;
            }
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((ActionBarOverlayLayout) this.target).E = null;
                ((ActionBarOverlayLayout) this.target).j = false;
                return;
            case 1: {
                AnimationHost host = (AnimationHost) this.target;
                // Iterates over a copy, so a callback that adds or removes callbacks on the host
                // during the loop cannot disturb the iteration or its precomputed size.
                ArrayList callbacks = new ArrayList(host.callbacks);
                int size = callbacks.size();

                for (int i = 0; i < size; ++i) {
                    ((AnimationCallback) callbacks.get(i)).onAnimationEnd(host);
                }

                return;
            }
            // Runs the Invokable held by the TaskRunnable after the adapter's own handling.
            case 2:
                super.onAnimationEnd(animator);
                ((Invokable) ((TaskRunnable) this.target).target).invoke();
                return;
            case 3: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                behavior.M(5);
                Reference viewRef = behavior.Y;
                // Checks both a null reference and a cleared referent before asking the view for
                // layout; otherwise the end is ignored.
                if (viewRef != null && viewRef.get() != null) {
                    ((View) behavior.Y.get()).requestLayout();
                    return;
                }
                return;
            }
            case 4: {
                LoopingAnimation loop = (LoopingAnimation) this.target;
                // Resetting before start makes the animation loop: each end starts the same
                // animator again.
                loop.reset();
                loop.animator.start();
                return;
            }
            case 5:
                ((ExpandableTransformationBehavior) this.target).b = null;
                return;
            case 6:
                ((DatabaseEventBus) this.target).onReady();
                return;
            // Start sets animState to 2 and records the animator; end returns animState to 0 and
            // drops the animator reference.
            case 7: {
                VisibilityAnimationHelper helper = (VisibilityAnimationHelper) this.target;
                helper.animState = 0;
                helper.currentAnimator = null;
                return;
            }
            // Case order in a switch does not matter, so kinds 9 to 12 below are still matched
            // before this default.
            default:
                super.onAnimationEnd(animator);
                return;
            case 9: {
                SlideHelper slide = (SlideHelper) this.target;
                // Both the translation and the slide offset go back to 0 so the view rests at its
                // resting position.
                slide.view.setTranslationY(0.0F);
                slide.setSlideOffset(0.0F);
                return;
            }
            case 10: {
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                behavior.x(5);
                Reference viewRef = behavior.p;
                // Same guarded requestLayout as kind 3, applied to the side sheet.
                if (viewRef != null && viewRef.get() != null) {
                    ((View) behavior.p.get()).requestLayout();
                    return;
                }
                return;
            }
            case 11:
                ((Transition2) this.target).finish();
                // Removing itself after finish means a later run of the same animator does not
                // call finish again.
                animator.removeListener(this);
                return;
            case 12: {
                // start the repeating scale-and-pulse animation of the inner zone
                com.google.android.gms.cast.framework.internal.featurehighlight.d highlight = (com.google.android.gms.cast.framework.internal.featurehighlight.d) this.target;
                AnimatorSet set = new AnimatorSet();
                float[] scaleUp = new float[]{1.0F, 1.1F};
                InnerZoneDrawable zone = highlight.e;
                ObjectAnimator grow = ObjectAnimator.ofFloat(zone, "scale", scaleUp).setDuration(500L);
                ObjectAnimator shrink = ObjectAnimator.ofFloat(zone, "scale", new float[]{1.1F, 1.0F}).setDuration(500L);
                float[] pulseScale = new float[]{1.1F, 2.0F};
                // The pulse scales from 1.1 to 2.0 while its alpha falls from 1 to 0, both over
                // the same 500 ms.
                ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(zone, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("pulseScale", pulseScale), PropertyValuesHolder.ofFloat("pulseAlpha", new float[]{1.0F, 0.0F})}).setDuration(500L);
                set.play(grow);
                // Timeline per run: a 500 ms start delay, grow 1.0 to 1.1 for 500 ms, then shrink
                // back to 1.0 with the pulse for another 500 ms, 1500 ms in total.
                set.play(shrink).with(pulse).after(grow);
                set.setInterpolator(MotionInterpolators.standardInterpolator);
                set.setStartDelay(500L);
                set.addListener(new RepeatingSetListener(set));
                highlight.g = set;
                set.start();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Only kinds 1, 6 and 7 act on start; all others use the adapter default.
        switch (this.kind) {
            case 1: {
                AnimationHost host = (AnimationHost) this.target;
                ArrayList callbacks = new ArrayList(host.callbacks);
                int size = callbacks.size();

                for (int i = 0; i < size; ++i) {
                    ((AnimationCallback) callbacks.get(i)).onAnimationStart(host);
                }

                return;
            }
            case 6:
                ((DatabaseEventBus) this.target).onAnimationStart(animator);
                return;
            case 7: {
                VisibilityAnimationHelper helper = (VisibilityAnimationHelper) this.target;
                helper.targetView.setVisibilityInternal(0, false);
                helper.animState = 2;
                helper.currentAnimator = animator;
                return;
            }
            default:
                super.onAnimationStart(animator);
        }
    }
}
