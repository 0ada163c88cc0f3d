/*
 * Binder proxy that asks a remote service for a single boolean flag.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteFlagProxy extends BaseParcelProxy implements RemoteFlagService {
    public RemoteFlagProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final boolean queryFlag() throws RemoteException {
        Parcel transact = transact(obtainRequestParcel(), 7);
        int i = ParcelHelper.version;
        // Sends transaction code 7, treats any nonzero int in the reply as true, and recycles the
        // reply parcel.
        boolean z = transact.readInt() != 0;
        transact.recycle();
        return z;
    }
}
