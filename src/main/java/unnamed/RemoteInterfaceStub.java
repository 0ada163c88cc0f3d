/*
 * Base for a Binder service object that registers itself under a descriptor, checks that
 * descriptor on each user-range transaction and hands the call to the subclass's
 * handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements IInterface {
    public RemoteInterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder first
        if(code > 0xFFFFFF) {
            if(super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // A system code that super does not handle also reaches handleTransaction, and it does so
        // without the descriptor check.
        return this.handleTransaction(code, data, reply);
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);
}
