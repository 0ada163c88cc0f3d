/*
 * Abstract view-provider base holding one listener collection, a handler and two content-host
 * references. The constructor sets both host references to the same host it is given.
 */
package unnamed;

import android.os.Handler;

public abstract class BaseDualSource extends AbstractViewProvider {

    public final ListenersType listeners;
    public final ContentHost primarySource;
    public final ContentHost secondarySource;
    public final Handler handler;

    // the handler is created before the superclass constructor runs
    public BaseDualSource(ContentHost primarySource) {
        // new Handler() with no arguments binds to the calling thread's Looper, so the public
        // constructor has to run on a thread that has one.
        this(primarySource, new Handler());
    }

    private BaseDualSource(ContentHost primarySource, Handler handler) {
        this.listeners = new ListenersType();
        this.primarySource = primarySource;
        this.secondarySource = primarySource;
        this.handler = handler;
    }
}
