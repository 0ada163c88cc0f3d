/*
 * A single listener class with two modes chosen by the constructor. Mode 0 swaps two caption
 * TextViews: start shows the incoming view fully transparent, and end hides the outgoing view,
 * records the shown caption index and resets the incoming view. Mode 1 replays an AnimatorSet:
 * start and cancel mark each animator in a map, and end posts a frame callback unless that
 * animator was cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.Choreographer;
import android.widget.TextView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    /**
     * These fields mean different things per mode: in mode 0 they are the caption controller and
     * its two views; in mode 1 outgoing is the cancel map, controller the frame loop and incoming
     * the set.
     */
    public final Object outgoing;
    public final Object controller;
    public final Object incoming;
    public final int index;
    /**
     * Only mode 0 reads state; a value of 1 clears the error text once the outgoing view is
     * hidden.
     */
    public int state;

    public FadeAnimatorListener(CaptionController controller, int index, TextView outgoing, int state, TextView incoming) {
        super();
        this.kind = 0;
        this.controller = controller;
        this.index = index;
        this.outgoing = outgoing;
        this.state = state;
        this.incoming = incoming;
    }

    public FadeAnimatorListener(AnimatorSet set) {
        super();
        this.kind = 1;
        this.outgoing = new ArrayMapCompat(0);
        this.controller = new FrameLoopHandler(this);
        this.incoming = set;
        this.index = -1;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                // Marking the animator true here is what makes the next end skip the restart.
                ArrayMapCompat cancelled = (ArrayMapCompat) this.outgoing;
                cancelled.put(animator, Boolean.TRUE);
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Object controller = this.controller;
        Object outgoing = this.outgoing;
        switch (kind) {
            case 0: {
                TextView incomingView = (TextView) this.incoming;
                CaptionController captions = (CaptionController) controller;
                // The caption index is recorded and the animator reference cleared only when the
                // animation ends, not when it starts.
                captions.displayedCaption = this.index;
                captions.captionAnimator = null;
                TextView outgoingView = (TextView) outgoing;
                if (outgoingView != null) {
                    // Visibility 4 is INVISIBLE, so the outgoing view keeps its layout space.
                    outgoingView.setVisibility(4);
                    if (this.state == 1) {
                        TextView errorView = captions.errorTextView;
                        if (errorView != null) {
                            errorView.setText(null);
                        }
                    }
                }
                if (incomingView != null) {
                    // Translation and alpha are reset so the incoming view ends at rest and fully
                    // opaque, whatever the animation left behind.
                    incomingView.setTranslationY(0f);
                    incomingView.setAlpha(1f);
                }
                return;
            }
            default: {
                ArrayMapCompat cancelled = (ArrayMapCompat) outgoing;
                // Restart on the next frame unless the animator was cancelled.
                if (!cancelled.containsKey(animator) || !(Boolean) cancelled.get(animator)) {
                    FrameLoopHandler loop = (FrameLoopHandler) controller;
                    // The choreographer comes from a thread-local holder, so the callback runs on
                    // the frame loop of the current thread.
                    Choreographer choreographer = ((ChoreographerHolder) ChoreographerHolder.THREAD_LOCAL.get()).choreographer;
                    FrameCallbackAdapter frameCallback = (FrameCallbackAdapter) loop.frameCallback;
                    // The frame callback is created once and cached on the loop, so later ends
                    // reuse the same object.
                    if (frameCallback == null) {
                        frameCallback = new FrameCallbackAdapter(loop);
                        loop.frameCallback = frameCallback;
                    }
                    choreographer.postFrameCallback(frameCallback);
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                TextView incomingView = (TextView) this.incoming;
                if (incomingView != null) {
                    // Visibility 0 is VISIBLE; with alpha 0 the view can fade in from transparent.
                    incomingView.setVisibility(0);
                    incomingView.setAlpha(0f);
                }
                return;
            // Starting stores false for this animator, which clears any earlier cancel mark before
            // the next end.
            default:
                ((ArrayMapCompat) this.outgoing).put(animator, Boolean.FALSE);
        }
    }
}
