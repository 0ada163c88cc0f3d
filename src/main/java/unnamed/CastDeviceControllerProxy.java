/*
 * Binder proxy fixed to the cast device controller interface descriptor, passing 1 as the third
 * base-class argument.
 */
package unnamed;

import android.os.IBinder;

public final class CastDeviceControllerProxy extends BaseParcelProxy {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", 1);
    }
}
