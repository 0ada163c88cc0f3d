/*
 * Adapts a Handler to Executor: each task is posted to the Handler's queue and runs on that
 * Handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
