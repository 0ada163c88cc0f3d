/*
 * Wraps a single int so it can travel in a Parcel or through Java serialization, with equality and
 * hashing based only on that value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class IntParcelable implements Parcelable, Serializable {
    /**
     * writeToParcel writes exactly one int, and the parcel constructor reads exactly one int back,
     * so both sides must stay in step.
     */
    public static final Parcelable.Creator<IntParcelable> CREATOR = new ArrayCreator(23);
    public final int value;

    public IntParcelable(Parcel parcel) {
        this(parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so equal values compare equal, and hashCode, which returns the
        // value itself, stays consistent with equals.
        if (IntParcelable.class != obj.getClass()) {
            return false;
        }
        return this.value == ((IntParcelable) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.value);
    }

    public IntParcelable(int value) {
        this.value = value;
    }
}
