/*
 * Wraps an IBinder so that it can be passed where a RemoteInterface or IInterface is expected;
 * asBinder returns the wrapped binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements RemoteInterface, IInterface {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
