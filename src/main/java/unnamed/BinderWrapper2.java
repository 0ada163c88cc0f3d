/*
 * Exposes the stored binder as the remote interface's binder; it is null until the field is
 * assigned.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper2 implements RemoteInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
