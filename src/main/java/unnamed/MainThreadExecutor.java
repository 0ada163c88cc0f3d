/*
 * Bundles a Handler on the main Looper, a MainThreadPoster created with this object, and an
 * OrderedExecutor wrapping the given ExecutorService. The dispatcher is derived from that
 * OrderedExecutor by ColorConstants.toDispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements WorkExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainThreadPoster mainExecutor = new MainThreadPoster(1, this);
    public final OrderedExecutor executor;
    public final TaskDispatcher dispatcher;

    public MainThreadExecutor(ExecutorService executorService) {
        this.executor = new OrderedExecutor(0, executorService);
        this.dispatcher = ColorConstants.toDispatcher(this.executor);
    }
}
