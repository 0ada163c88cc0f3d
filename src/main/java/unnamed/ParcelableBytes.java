/*
 * Named byte-array value that travels through a Parcel as its name string followed by its bytes.
 * The Parcel constructor reads them in that order and writeToParcel writes them in that order.
 * Equality and hashing use both name and contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableBytes extends NamedValue {
    /**
     * Parcel creation is delegated to TypedParcelCreator2, built with the argument 18.
     */
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new TypedParcelCreator2(18);
    public final byte[] data;

    public ParcelableBytes(Parcel parcel) {
        super(parcel.readString());
        // Read order must match writeToParcel: name first, then the byte array.
        this.data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ParcelableBytes.class != obj.getClass()) {
            return false;
        }
        ParcelableBytes other = (ParcelableBytes) obj;
        // Arrays.equals compares contents, so instances with equal names and equal byte sequences
        // are equal even when they hold separate arrays. A null name throws here.
        if (!this.name.equals(other.name) || !Arrays.equals(this.data, other.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The content-based array hash keeps hashCode consistent with the content-based equals.
        return Arrays.hashCode(this.data) + HashUtil.combine(527, 31, this.name);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeByteArray(this.data);
    }

    public ParcelableBytes(String name, byte[] data) {
        super(name);
        this.data = data;
    }
}
