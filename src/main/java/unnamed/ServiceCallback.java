/*
 * Sends a request to the remote service held by the client passed as the first argument. It
 * includes a callback stub that forwards results to the ResultHolder and the ErrorCallback. Mode 0
 * sends transaction 6 with stub kind 1, and any other mode sends transaction 7 with stub kind 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceCallback implements ThrowingConsumer {
    public final int mode;
    public final ResultHolder holder;
    public final String[] names;

    public ServiceCallback(ResultHolder mAspectRatio, String[] names2, int mode) {
        this.mode = mode;
        this.holder = mAspectRatio;
        this.names = names2;
    }

    @Override
    public void accept(Object o, Object o2) throws RemoteException {
        int mode = this.mode;
        String[] names = this.names;
        ResultHolder mAspectRatio = this.holder;
        // Arguments must be an ErrorCallback and a CastServiceClient, or the casts throw
        // ClassCastException.
        ErrorCallback fragmentView2 = (ErrorCallback) o2;
        BaseServiceClient shareDocClient = (CastServiceClient) o;
        switch (mode) {
            case 0:
                CallbackStub measurerFactory = new CallbackStub(mAspectRatio, fragmentView2, 1);
                BaseParcelProxy proxy = (ServiceProxy) shareDocClient.getService();
                ParcelEntry dispatchEntry = FocusDirections.createEntry();
                Parcel parcel = proxy.obtainData();
                // The write order of binder, names, then entry is the order the receiving side
                // must read them in.
                ParcelWriter.writeBinder(parcel, measurerFactory);
                parcel.writeStringArray(names);
                ParcelWriter.writeParcelable(parcel, dispatchEntry);
                proxy.transact(parcel, 6);
                return;
            default:
                CallbackStub measurerFactory2 = new CallbackStub(mAspectRatio, fragmentView2, 2);
                BaseParcelProxy proxy2 = (ServiceProxy) shareDocClient.getService();
                ParcelEntry dispatchEntry2 = FocusDirections.createEntry();
                Parcel parcel2 = proxy2.obtainData();
                ParcelWriter.writeBinder(parcel2, measurerFactory2);
                parcel2.writeStringArray(names);
                ParcelWriter.writeParcelable(parcel2, dispatchEntry2);
                proxy2.transact(parcel2, 7);
        }
    }
}
