/*
 * Wraps a Callback2 and a Job in a Runnable whose run passes the Job to callback.dispatch.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final Job argument;
    public final Callback2 callback;
    public final int kind;

    public CallbackRunnable(Callback2 callback, Job argument, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Callback2 callback = this.callback;
        Job argument = this.argument;
        // Case 0 and the default branch make the same dispatch call, so kind does not change what
        // run does.
        switch (i) {
            default:
                callback.dispatch(argument);
                return;
            case 0:
                callback.dispatch(argument);
                return;
        }
    }
}
