/*
 * Bumps the shared ContentCache version on every onChange call, whatever selfChange is.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {
    public ChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        ContentCache.version.incrementAndGet();
    }
}
