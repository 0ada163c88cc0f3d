/*
 * Receives one Bundle through a binder call and hands it to a thread that blocks for it.
 * handleTransaction reads the Bundle for code 1 and passes it to onBundleResult, which stores it
 * and sets received under bundleRef's lock, then notifies. waitForBundle waits on that same lock
 * unless received is already set. getTypedValue then pulls the "r" entry out of a bundle and casts
 * it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiverStub extends RemoteInterfaceStub implements BundleListener {
    public final AtomicReference bundleRef = new AtomicReference();
    /**
     * Stays true once set, so a waiter that arrives after the result returns at once instead of
     * waiting.
     */
    public boolean received;

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    // Returns the bundle's "r" entry cast to the given class, or null when absent.
    public static final Object getTypedValue(Bundle bundle, Class cls) {
        Object value = bundle == null ? null : bundle.get("r");
        if (value == null) {
            return null;
        }
        try {
            return cls.cast(value);
        } catch (ClassCastException e) {
            Log.w("AM", Strings.concat("Unexpected object type. Expected, Received: ", cls.getCanonicalName(), ", ", value.getClass().getCanonicalName()), e);
            // Rethrown after logging, so callers still see the failure.
            throw e;
        }
    }

    @Override
    public final boolean handleTransaction(int n, Parcel parcel, Parcel parcel2) {
        if (n != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtil.enforceNoDataAvail(parcel);
        onBundleResult(bundle);
        parcel2.writeNoException();
        return true;
    }

    public final Bundle waitForBundle(long timeout) {
        synchronized (this.bundleRef) {
            // A wait that times out or wakes spuriously still returns the stored value, which is
            // null if nothing arrived.
            if (!this.received) {
                try {
                    this.bundleRef.wait(timeout);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return (Bundle) this.bundleRef.get();
        }
    }

    @Override
    public final void onBundleResult(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.received = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }
}
