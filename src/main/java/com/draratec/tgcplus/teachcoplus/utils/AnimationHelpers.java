package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.draratec.tgcplus.teachcoplus.R;

/**
 * View animation helpers. Those taking a context load XML animations from R.anim; the others build
 * animations in code.
 */
public class AnimationHelpers {

    /**
     * Shows / Hides an element with
     * animation set to bottom_in,
     * bottom_out respectively
     * @param parent
     * @param d
     */
    public static Animation bottomInView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        if (d != null) {
            anim.setAnimationListener(d);
        }
        parent.startAnimation(anim);
        // The view becomes visible at once so the slide-in is drawn from its first frame.
        parent.setVisibility(View.VISIBLE);
        return anim;
    }

    /**
     * Visibility is left unchanged; the caller must hide the view, for example from the listener.
     */
    public static Animation bottomOutView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        if (d != null) {
            anim.setAnimationListener(d);
        }
        parent.startAnimation(anim);
        return anim;
    }

    /**
     * view1 will collapse and view2 will be set to a height of 79dp
     * @param view1
     * @param view2
     */
    public static Animation collapseView(final View view1, final View view2) {
        view1.clearAnimation();
        final int initialHeight = view1.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is set GONE rather than given height 0. Its layout height
                // keeps the last value set before that frame.
                if (interpolatedTime == 1) {
                    view1.setVisibility(View.GONE);
                } else {
                    view1.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view1.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (initialHeight / view1.getContext().getResources().getDisplayMetrics().density));
        view1.startAnimation(anim);

        // view2 is resized at once, not animated alongside view1.
        view2.getLayoutParams().height  = ((int) UIUtil.dpToPx(view2.getContext(), 79));
        view2.requestLayout();
        return anim;
    }
    //Collapse view without growing the body view.
    public static Animation collapseView(final View view1) {
        view1.clearAnimation();
        final int initialHeight = view1.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view1.setVisibility(View.GONE);
                } else {
                    view1.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view1.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (initialHeight / view1.getContext().getResources().getDisplayMetrics().density));
        view1.startAnimation(anim);
        return anim;
    }

    /**
     * expand a collapsed view
     * @param v
     */

    public static Animation expandView(final View v) {
        v.clearAnimation();
        // The height must be measured before the view is shown, because the animation grows toward
        // it.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Start from a non-zero height before animating
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame switches to WRAP_CONTENT so the view can later resize with its
                // content.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
        return a;
    }

    /**
     * Hides an element with
     * animation set to fade_out
     * @param context
     * @param parent
     * @param d
     */
    public static Animation fadeOutView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        if (d != null) {
            fadeOut.setAnimationListener(d);
        }
        parent.startAnimation(fadeOut);
        // The view is GONE as soon as the animation starts, so layout around it changes at once.
        parent.setVisibility(View.GONE);
        return fadeOut;
    }

    /**
     * Shows an element with
     * animation set to fade_in
     * @param context
     * @param parent
     */
    public static Animation fadeInView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        if (d != null) {
            fadeIn.setAnimationListener(d);
        }
        parent.startAnimation(fadeIn);
        parent.setVisibility(View.VISIBLE);
        return fadeIn;
    }

    /**
     * fades in the current view (which was initially hidden)
     * while fading out the otherView
     * @param otherView
     * @param view
     */
     public static void fadeSwitchViews(final Context context, final View otherView,
                                              final View view, final Animation.AnimationListener d) {
         // The fade-in starts 300 ms later on the main thread. The fade-out's own length comes
         // from R.anim.fade_out, not from this delay.
         fadeOutView(context, otherView, null);
         Handler h = new Handler(Looper.getMainLooper());
         h.postDelayed(new Runnable() {
             @Override
             public void run() {
                 fadeInView(context, view, d);
             }
         }, 300);
    }
    /**
     * grows a view (k is the relative scalar it should grow relative to neighbors)
     * d is a listener for the animation.
     */
    public static Animation growAnimation(final View view, final float k, final long duration, Animation.AnimationListener d){
        // The pivot is the bottom-left corner, so with k = 1.5 a 100 px view is drawn 150 px wide
        // and tall, growing up and right. setFillAfter keeps that drawn size, but layout bounds
        // never change.
        Animation scaleAnimation = new ScaleAnimation(
                1.0f, k,
                1.0f, k,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f
                );
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
                if(d!=null) scaleAnimation.setAnimationListener(d);
        view.startAnimation(scaleAnimation);
        return scaleAnimation;
    }

    /**
     * shrinks a view (k is the relative scalar it should shrink relative to neighbors)
     * @param view
     * @param k
     * @param duration
     */
    public static Animation shrinkAnimation(final View view, final float k, final long duration, Animation.AnimationListener d){
        // Runs from scale k back to 1.0, undoing a growAnimation with the same k and the same
        // bottom-left pivot.
        Animation scaleAnimation = new ScaleAnimation(
                k, 1.0f,
                k,1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        if(d!=null) scaleAnimation.setAnimationListener(d);
        view.startAnimation(scaleAnimation);
        return scaleAnimation;
    }

    /**
     * shrink a the first view and increase the second view as it returns to its.
     * normal size. The view1 should be just-as small as its neighbors.
     * @param view1
     * @param view2
     * @param k relative scaling for view1
     * @param duration time it takes for the view to shrink
     * @param d listener for what happens after growing the view.
     */
    public static Animation shrinkGrowAnimation(
            final View view1, final View view2,
            final float k,
            final long duration,
            final Animation.AnimationListener d)
    {
        // view2 starts growing only after view1 finishes, so the whole sequence takes twice the
        // duration. d sees only the grow's events.
        return shrinkAnimation(view1, k, duration, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                growAnimation(view2, k, duration, d);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows / Hides an element with
     * animation set to left in,
     * left out respectively
     * @param parent
     * @param d
     */
    public static Animation leftInView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.left_in);
        if (d != null) {
            anim.setAnimationListener(d);
        }
        parent.startAnimation(anim);
        parent.setVisibility(View.VISIBLE);
        return anim;
    }

    public static Animation leftOutView(final Context context, final View parent, final Animation.AnimationListener d) {
        parent.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.left_out);
        if (d != null) {
            anim.setAnimationListener(d);
        }
        parent.startAnimation(anim);
        // As in fadeOutView, the view is GONE from the first frame of the slide-out.
        parent.setVisibility(View.GONE);
        return anim;
    }

    public static void fadeSwitchViews(final Context context, final View otherView, final View view) {
        fadeOutView(context, otherView, null);
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeInView(context, view, null);
            }
        }, 300);
    }
}
