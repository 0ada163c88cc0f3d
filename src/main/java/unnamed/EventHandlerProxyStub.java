/*
 * Receives binder transactions for an event-handler interface and forwards them to a local
 * EventCallback. Transaction code 1 reads an event from the parcel and passes it through onEvent,
 * which calls the delegate directly. Code 2 replies with the delegate's identity hash, the same
 * value handlerId returns. Any other code is reported as not handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerProxyStub extends RemoteInterfaceStub implements EventProxy {

    public final EventCallback delegate;

    public EventHandlerProxyStub(EventCallback delegate) {
        // Passes the interface descriptor string to the base stub.
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
        this.delegate = delegate;
    }

    @Override
    public final boolean handleTransaction(int dataSource, Parcel parcel, Parcel reply) {
        if (dataSource != 1) {
            if (dataSource != 2) {
                // Returning false tells the base stub that this code was not handled here.
                return false;
            }
            // Uses the delegate's identity hash, not its hashCode, so the reply does not depend on
            // how the delegate overrides equality.
            int identityHashCode = System.identityHashCode(this.delegate);
            reply.writeNoException();
            reply.writeInt(identityHashCode);
        }
        else {
            // Fields are read in wire order: two strings, an optional Bundle, then a long. This
            // order must match the order the sender wrote them in.
            String string = parcel.readString();
            String string2 = parcel.readString();
            Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
            long l = parcel.readLong();
            ParcelUtil.enforceNoDataAvail(parcel);
            // The arguments are reordered to fit onEvent, with the long first and the two strings
            // last.
            this.onEvent(l, bundle, string, string2);
            reply.writeNoException();
        }
        return true;
    }

    @Override
    public final int handlerId() {
        return System.identityHashCode(this.delegate);
    }

    @Override
    public final void onEvent(long idx, Bundle bundle, String string, String string2) {
        this.delegate.onEvent(idx, bundle, string, string2);
    }
}
