/*
 * Binder proxy that sends a request object to a remote service in one transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends BaseParcelProxy implements ListenerParcel {
    /**
     * The request is written as a parcelable into a parcel obtained from the base class, which is
     * then transacted and recycled.
     */
    @Override // unnamed.ListenerParcel
    public final void sendRequest(Request request) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, request);
        transactAndRecycle(obtainParcel);
    }

    public RemoteServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
