/*
 * Parcels itself as a binder that calls back into this object: writeToParcel lazily creates one
 * ResultReceiverStub around this instance under a lock and writes its binder, so every parcel of
 * the same object carries the same callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackParcelable implements Parcelable {
    public static final Parcelable.Creator<CallbackParcelable> CREATOR = new ParcelableCreators(13);

    public IResultReceiver binderCallback;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public void onResult(int i, Bundle bundle) {
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        synchronized (this) {
            if (this.binderCallback == null) {
                this.binderCallback = new ResultReceiverStub(this);
            }
            parcel.writeStrongBinder(this.binderCallback.asBinder());
        }
    }
}
