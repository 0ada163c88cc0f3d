/*
 * On each change notification, whose set is ignored, builds a PurchasesPageRunnable from the value
 * 10 and the listener, running it at once when already on the main thread and otherwise posting it
 * there.
 */
package unnamed;

import android.os.Looper;

import java.util.Set;

public final class MainThreadRunner extends MainThreadTask {
    
    public final Listener listener;
    
    public MainThreadRunner(String[] strings, Listener listener) {
        super(strings);
        this.listener = listener;
    }
    
    @Override
    public void onChanged(Set set) {
        MainThreadHandler rh = MainThreadHandler.getInstance();
        PurchasesPageRunnable run = new PurchasesPageRunnable(10, listener);
        if (
            // if already on the main thread, run synchronously
            Looper.getMainLooper().getThread() ==
            Thread.currentThread()
        ) run.run();
        else rh.postToMainThread(run);
    }
}
