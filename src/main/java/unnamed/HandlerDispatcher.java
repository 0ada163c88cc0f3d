/*
 * Component control whose state checks read the mode of the ScreenshotTask singleton. reset and
 * close post their work to the given handler, so that work runs later on the handler's thread
 * rather than in the caller.
 */
package unnamed;

import android.os.Handler;

public final class HandlerDispatcher implements ComponentControl {

    public final Handler handler;

    public HandlerDispatcher(Handler handler, EventBus2 eventEmitter) {
        this.handler = handler;
    }

    @Override
    public final boolean isActive() {
        return ScreenshotTask.getInstance().mode != 1;
    }

    @Override
    public final void reset() {
        handler.post(new StaticCallRunnable(16));
    }

    @Override
    public final boolean isVisible() {
        return ScreenshotTask.getInstance().mode == 4;
    }

    @Override
    public final void close() {
        handler.post(new StaticCallRunnable(this));
    }
}
