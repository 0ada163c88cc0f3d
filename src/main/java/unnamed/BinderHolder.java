/*
 * Returns the publicly assignable binder field, unchanged, from asBinder.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements NotificationSideChannel {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
