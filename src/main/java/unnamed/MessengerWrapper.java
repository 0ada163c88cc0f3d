/*
 * A Parcelable holder of a Messenger built from a binder. Only that binder is written to a parcel.
 * Equality and hash code come from the binder, so two wrappers around the same binder are equal.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerWrapper implements Parcelable {
    public static final Creator<MessengerWrapper> CREATOR = new CreatorFactory(23);
    public final Messenger messenger;

    public MessengerWrapper(IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            try {
                // Any argument that is not a MessengerWrapper raises ClassCastException here, and
                // it is treated as unequal.
                return this.messenger.getBinder().equals(((MessengerWrapper) obj).messenger.getBinder());
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash code is the binder's, which keeps it consistent with equals.
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the binder is written; the flags are not used.
        dest.writeStrongBinder(this.messenger.getBinder());
    }
}
