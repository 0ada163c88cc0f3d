/*
 * Keeps a ViewGroup's layout suppressed while a transition runs. Start and resume suppress it and
 * pause lifts it. End lifts it only if start has set suppressed, and then detaches this listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutTransition extends TransitionAdapter {
    public boolean suppressed = false;
    public final ViewGroup viewGroup;

    public SuppressLayoutTransition(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        // Start suppressed the layout and set the flag, so the end releases it when start
        // has run.
        if (suppressed) {
            MediaUtils2.suppressLayout(viewGroup, false);
        }
        // After removal, later runs of the same transition no longer call this listener.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
        MediaUtils2.suppressLayout(viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        MediaUtils2.suppressLayout(viewGroup, true);
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
        MediaUtils2.suppressLayout(viewGroup, true);
        suppressed = true;
    }
}
