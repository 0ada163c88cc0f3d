/*
 * Plays a list of strings one at a time on a single TextView as a looping chain of view
 * animations, then reveals three other TextViews in turn. startAnimation restores the starting
 * durations and begins with a fade-out. Each animation's end listener starts the next one, in the
 * order fade-out, delay, fade-in with zoom, hold, then back to fade-out. The shared position field
 * tracks which string comes next and is advanced as each fade-in begins. After most passes the
 * durations shrink, so the strings come faster. Once the last string has faded in, the chain is
 * stopped and the three extra views fade in one after another.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;

public class ViewAnimator {

    /**
     * Strings shown in order; its length decides when the sequence ends.
     */
    public String[] text;
    /**
     * Index of the next string to show; set to 0 by startAnimation and resetAnimation and
     * incremented at the start of each fade-in.
     */
    public int position = 0;

    /**
     * The four links of the chain; their durations change while the sequence runs and are restored
     * by startAnimation.
     */
    Animation fadeOutAnimationObject;
    AnimationSet fadeInZoomOutAnimationObject;
    Animation delayBetweenAnimations;
    Animation textDisplayAnimationObject;

    TextView blobText;
    private TextView mPrettyText;
    private TextView mMuchText;
    private TextView mAnythingText;
    /**
     * Handles of the finale animations, kept so resetAnimation can stop them.
     */
    private YoYo.YoYoString mPrettyAnim;
    private YoYo.YoYoString mMuchAnim;
    private YoYo.YoYoString mAnythingAnim;

    private final BaseActivity mContext;

    /**
     * Starting durations in milliseconds, reapplied on every startAnimation.
     */
    int fadeEffectDuration;
    int delayDuration;
    int displayFor;

    Handler handler;

    /**
     * Fields are assigned before init because init reads the context and the three durations when
     * it builds the animations.
     */
    public ViewAnimator(
            final BaseActivity context,
            TextView blobView,
            int FadeDuration,
            int DelayDuration,
            int DisplayFor,
            String[] Text) {
        this.mContext = context;
        this.blobText = blobView;
        this.text = Text;
        this.fadeEffectDuration = FadeDuration;
        this.delayDuration = DelayDuration;
        this.displayFor = DisplayFor;

        init();
    }
    /**
     * Static accessors taking the instance; the finale reads the extra views through them.
     */
    public static TextView getAnythingText(ViewAnimator viewAnimator) {
        return viewAnimator.mAnythingText;
    }

    public static TextView getMuchText(ViewAnimator viewAnimator) {
        return viewAnimator.mMuchText;
    }

    public static TextView getPrettyText(ViewAnimator viewAnimator) {
        return viewAnimator.mPrettyText;
    }

    /**
     * Must be called before the sequence reaches its end, because the finale fades in these three
     * views.
     */
    public void addExtraViews(TextView prettyText, TextView muchText, TextView anythingText){
        mPrettyText = prettyText;
        mMuchText = muchText;
        mAnythingText = anythingText;
    }

    /**
     * Builds the four animations and wires their listeners into a loop; calling it again replaces
     * them with new objects and resets nothing else.
     */
    public void init() {
        handler = new Handler(Looper.getMainLooper());

        // Child 0 is the fade-in and child 1 the zoom loaded from resources; the listeners below
        // reach them by these indexes.
        fadeInZoomOutAnimationObject = new AnimationSet(true);
        fadeInZoomOutAnimationObject.addAnimation(new AlphaAnimation(0.0f, 1.0f));

        Animation zoomOutObj = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
        fadeInZoomOutAnimationObject.addAnimation(zoomOutObj);

        fadeInZoomOutAnimationObject.setDuration(fadeEffectDuration);

        // Alpha stays at 1, so this only holds the text on screen for its duration.
        textDisplayAnimationObject = new AlphaAnimation(1.0f, 1.0f);
        textDisplayAnimationObject.setDuration(displayFor);

        // Alpha 0 to 0 keeps the text hidden for the gap between strings.
        delayBetweenAnimations = new AlphaAnimation(0.0f, 0.0f);
        delayBetweenAnimations.setDuration(delayDuration);

        fadeOutAnimationObject = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimationObject.setDuration(fadeEffectDuration);

        // The fade-in listener does the bookkeeping: on start it sets the string, and on end it
        // shortens the durations and either holds the text or ends the show.
        fadeInZoomOutAnimationObject.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // position was already incremented in onAnimationStart, so it is one past
                        // the string now on screen; once the last string has faded in it equals
                        // text.length and the else branch ends the show.
                        if (position < text.length) {
                            // Each pass speeds up the sequence, except before the second-to-last text
                            if (position != (text.length - 2)) {
                                // Each duration drops by a fixed step but never below its floor:
                                // with a fade duration of 1000 the fade-in goes 900, 800 and so on
                                // down to 200, and the zoom goes down to 100.
                                int fadeInDuration =
                                        (int)
                                                fadeInZoomOutAnimationObject.getAnimations().get(0).getDuration()
                                                        - 100;
                                if (fadeInDuration >= 200) {
                                    fadeInZoomOutAnimationObject.getAnimations().get(0).setDuration(fadeInDuration);
                                }

                                int growOutDuration =
                                        (int)
                                                fadeInZoomOutAnimationObject.getAnimations().get(1).getDuration()
                                                        - 100;
                                if (growOutDuration >= 100) {
                                    fadeInZoomOutAnimationObject.getAnimations().get(1).setDuration(growOutDuration);
                                    // The set's own duration follows the zoom child.
                                    fadeInZoomOutAnimationObject.setDuration(growOutDuration);
                                }

                                int displayForDuration = (int) textDisplayAnimationObject.getDuration() - 100;
                                if (displayForDuration >= 100) {
                                    textDisplayAnimationObject.setDuration(displayForDuration);
                                }

                                // Delay drops by 50 ms per pass to a floor of 20, and fade-out by
                                // 50 ms to a floor of 50.
                                int delayDuration = (int) delayBetweenAnimations.getDuration() - 50;
                                if (delayDuration >= 20) {
                                    delayBetweenAnimations.setDuration(delayDuration);
                                }

                                int fadeOutDuration = (int) fadeOutAnimationObject.getDuration() - 50;
                                if (fadeOutDuration >= 50) {
                                    fadeOutAnimationObject.setDuration(fadeOutDuration);
                                }
                            }

                            // Hold the text; its end listener continues with the fade-out.
                            blobText.startAnimation(textDisplayAnimationObject);
                        } else {
                            // Stops the chain before the finale, so no further fade-out or delay
                            // follows on the main text.
                            ViewAnimator.this.stopAnimation();
                            blobText.setVisibility(View.INVISIBLE);
                            blobText.setText("");

                                // Each view is made visible in its onStart, and the next fade-in
                                // is started from the previous one's onEnd, so the three appear
                                // one after another, 500 ms each.
                                mPrettyAnim = YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .onEnd(animator -> {
                                        mMuchAnim = YoYo.with(Techniques.FadeIn)
                                                .duration(500)
                                                .onEnd(animator2 -> {
                                                    mAnythingAnim = YoYo.with(Techniques.FadeIn)
                                                            .duration(500)
                                                            .onStart(animator3 -> getAnythingText(ViewAnimator.this).setVisibility(View.VISIBLE))
                                                            .playOn(getAnythingText(ViewAnimator.this));
                                                })
                                                .onStart(animator4 -> getMuchText(ViewAnimator.this).setVisibility(View.VISIBLE))
                                                .playOn(getMuchText(ViewAnimator.this));
                                    })
                                    .onStart(animator5 -> getPrettyText(ViewAnimator.this).setVisibility(View.VISIBLE))
                                    .playOn(getPrettyText(ViewAnimator.this));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Guard so that text[position] stays inside the array.
                        if (position < text.length) {
                            blobText.setText(text[position]);

                            // Before the second-to-last string, the hold and fade-out get fixed
                            // values and the zoom returns to its starting length. With five
                            // strings this runs as index 3 fades in, and the speed-up at the end
                            // of that fade-in then trims the hold and fade-out to 400 and 350 ms.
                            if (position == text.length - 2) {
                                textDisplayAnimationObject.setDuration(500);

                                fadeOutAnimationObject.setDuration(400);

                                fadeInZoomOutAnimationObject.getAnimations().get(1).setDuration(fadeEffectDuration);
                            }
                        }
                        // Incremented even when no text was set, so the end listener can tell
                        // whether every string has started.
                        position++;
                    }
                });

        textDisplayAnimationObject.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Hold, then fade-out.
                        blobText.startAnimation(fadeOutAnimationObject);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });

        fadeOutAnimationObject.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Fade-out, then delay; the delay's end starts the next fade-in.
                        blobText.startAnimation(delayBetweenAnimations);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });

        delayBetweenAnimations.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        blobText.startAnimation(fadeInZoomOutAnimationObject);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
    }

    /**
     * Returns the views to a blank, idle state without touching the durations; the next
     * startAnimation restores those.
     */
    public void resetAnimation() {
        position = 0;
        if (blobText != null) {
            blobText.setText("");
            // Replaces whichever chain animation the view was running with a zero-alpha one.
            blobText.startAnimation(new AlphaAnimation(0f, 0f));
        }
        // Only the first extra view is null-checked; the other two are expected to have been set
        // with it by addExtraViews.
        if (mPrettyText != null) {
            if (mPrettyAnim != null) {
                mPrettyAnim.stop(true);
            }
            if (mMuchAnim != null) {
                mMuchAnim.stop(true);
            }
            if (mAnythingAnim != null) {
                mAnythingAnim.stop(true);
            }
            mPrettyText.setVisibility(View.INVISIBLE);
            mMuchText.setVisibility(View.INVISIBLE);
            mAnythingText.setVisibility(View.INVISIBLE);
            mPrettyText.startAnimation(new AlphaAnimation(0f, 0f));
            mMuchText.startAnimation(new AlphaAnimation(0f, 0f));
            mAnythingText.startAnimation(new AlphaAnimation(0f, 0f));
        }
    }

    /**
     * Undoes the speed-ups of any earlier run, then starts at the fade-out, so the first string
     * appears after a fade-out and a delay.
     */
    public void startAnimation() {
        position = 0;
        fadeInZoomOutAnimationObject.getAnimations().get(0).setDuration(fadeEffectDuration);
        fadeInZoomOutAnimationObject.getAnimations().get(1).setDuration(fadeEffectDuration);
        fadeInZoomOutAnimationObject.setDuration(fadeEffectDuration);
        textDisplayAnimationObject.setDuration(displayFor);
        delayBetweenAnimations.setDuration(delayDuration);
        fadeOutAnimationObject.setDuration(fadeEffectDuration);
        blobText.setVisibility(View.VISIBLE);
        blobText.startAnimation(fadeOutAnimationObject);
    }

    /**
     * Clears anything queued on the main-thread handler, then cancels and rewinds each of the four
     * links.
     */
    public void stopAnimation() {
        handler.removeCallbacksAndMessages(null);

        if (delayBetweenAnimations != null) {
            delayBetweenAnimations.cancel();
            delayBetweenAnimations.reset();
        }
        if (fadeOutAnimationObject != null) {
            fadeOutAnimationObject.cancel();
            fadeOutAnimationObject.reset();
        }
        if (fadeInZoomOutAnimationObject != null) {
            fadeInZoomOutAnimationObject.cancel();
            fadeInZoomOutAnimationObject.reset();
        }
        if (textDisplayAnimationObject != null) {
            textDisplayAnimationObject.cancel();
            textDisplayAnimationObject.reset();
        }
    }
}
