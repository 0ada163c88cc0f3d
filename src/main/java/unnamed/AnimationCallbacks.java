/*
 * Reacts to the start and end of the action-mode view's fade animation, with `kind` choosing which
 * type of target the same listener wraps: 0 an object holding the host, 1 the host itself, any
 * other value a wrapper around the host being closed. On start, kinds 0 and 1 make the view
 * visible. On end, kinds 0 and 1 restore full alpha and drop the animator. Other kinds hide the
 * view, dismiss its popup or reapply insets, kill the mode and drop the animator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * One class serves several roles, so `target` must have the type that `kind` expects or the casts
 * throw ClassCastException.
 */
public final class AnimationCallbacks extends AnimatorListenerStub {

    public final int kind;
    public final Object target;

    public AnimationCallbacks(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStart() {
        int kind = this.kind;
        Object target = this.target;
        // Only kinds 0 and 1 act on start; any other kind leaves the view as it is.
        switch (kind) {
            case 0:
                ((ActionModeStarter) target).host.actionModeView.setVisibility(0);
                return;
            case 1: {
                ActionModeHost host = (ActionModeHost) target;
                host.actionModeView.setVisibility(0);
                // Insets are requested on the parent so it lays out again around the now visible
                // view; a parent that is not a View is skipped.
                if (host.actionModeView.getParent() instanceof View) {
                    View parent = (View) host.actionModeView.getParent();
                    WeakHashMap animatorMap = ViewCompatHelper.ANIMATOR_MAP;
                    InsetsHelper.requestApplyInsets(parent);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onEnd() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ActionModeHost host = ((ActionModeStarter) target).host;
                host.actionModeView.setAlpha(1f);
                // The listener is detached before the field is cleared, so the finished animator
                // stops calling back into this host.
                host.fadeAnimator.setListener(null);
                host.fadeAnimator = null;
                return;
            }
            case 1: {
                ActionModeHost host = (ActionModeHost) target;
                host.actionModeView.setAlpha(1f);
                host.fadeAnimator.setListener(null);
                host.fadeAnimator = null;
                return;
            }
            // Any kind other than 0 or 1 treats the end as the close of the mode; visibility 8 is
            // GONE.
            default: {
                ActionModeHost host = (ActionModeHost) ((ActionModeCallbackWrapper) target).host;
                host.actionModeView.setVisibility(8);
                PopupWindow popup = host.actionModePopup;
                // When a popup shows the view, dismissing it is enough; otherwise the parent is
                // asked to reapply insets.
                if (popup != null) {
                    popup.dismiss();
                } else if (host.actionModeView.getParent() instanceof View) {
                    View parent = (View) host.actionModeView.getParent();
                    WeakHashMap animatorMap = ViewCompatHelper.ANIMATOR_MAP;
                    InsetsHelper.requestApplyInsets(parent);
                }
                host.actionModeView.killMode();
                host.fadeAnimator.setListener(null);
                host.fadeAnimator = null;
                ViewGroup subDecor = host.subDecor;
                WeakHashMap animatorMap = ViewCompatHelper.ANIMATOR_MAP;
                // The sub-decor has its insets reapplied last, after the mode is killed and the
                // animator cleared.
                InsetsHelper.requestApplyInsets(subDecor);
                return;
            }
        }
    }
}
