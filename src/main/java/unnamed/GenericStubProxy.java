/*
 * Binder proxy that passes the binder, descriptor string and integer straight to BaseParcelProxy.
 */
package unnamed;

import android.os.IBinder;

public final class GenericStubProxy extends BaseParcelProxy {
    public GenericStubProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
