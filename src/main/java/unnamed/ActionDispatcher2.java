/*
 * Adapts a lifecycle callback interface to one action chosen by kind. With kind 0, end runs the
 * target as an ActionRunnable and cancel does nothing. With any other kind, both end and cancel
 * dismiss the target as a DialogFragment. start, pause and resume only read kind, and the private
 * hooks are empty.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

public final class ActionDispatcher2 implements LifecycleCallbacks {
    /**
     * Decides how target is cast: 0 expects an ActionRunnable, and every other value expects a
     * DialogFragment.
     */
    public final int kind;
    public final java.lang.Object target;

    public ActionDispatcher2(int i, java.lang.Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onSubscribe(Transition2 transition2) {
    }

    private final void onIdle() {
    }

    private final void onReset() {
    }

    private final void onRelease() {
    }

    private final void onClear() {
    }

    private final void onDetach(Transition2 transition2) {
    }

    private final void onAttach(Transition2 transition2) {
    }

    @Override
    public final void start(Transition2 transition2) {
        int kind = this.kind;
    }

    @Override
    public final void pause() {
        int kind = this.kind;
    }

    @Override
    public final void end(Transition2 transition2) {
        int kind = this.kind;
        java.lang.Object target = this.target;
        // A target whose type does not match kind fails here with a ClassCastException.
        switch (kind) {
            case 0:
                ((ActionRunnable) target).run();
                return;
            default:
                ((DialogFragment) target).dismiss();
                return;
        }
    }

    @Override
    public final void resume() {
        int kind = this.kind;
    }

    @Override
    public final void cancel(Transition2 transition2) {
        // Unlike end, cancel runs the kind 0 action not at all, so a cancelled transition only
        // dismisses dialogs.
        switch (this.kind) {
            case 0:
                break;
            default:
                ((DialogFragment) this.target).dismiss();
                break;
        }
    }
}
