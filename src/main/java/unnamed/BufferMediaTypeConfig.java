/*
 * Immutable parcelable holder of a single double, forwardDuration, which is 50.0 when built with
 * no argument; equality, hashing, text form and parceling all use only that value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BufferMediaTypeConfig implements Parcelable {
    /**
     * Whatever builds instances from a parcel must read back exactly the one double that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<BufferMediaTypeConfig> CREATOR = new TypedParcelCreator2(22);
    public final double forwardDuration; 

    public BufferMediaTypeConfig(double forwardDuration) {
        this.forwardDuration = forwardDuration;
    }

    public BufferMediaTypeConfig() {
        this(50.0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BufferMediaTypeConfig)) {
            return false;
        }
        BufferMediaTypeConfig otherBufferConfig = (BufferMediaTypeConfig) other;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with Double.hashCode.
        return Double.compare(this.forwardDuration, otherBufferConfig.forwardDuration) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.forwardDuration);
    }

    @Override
    public final String toString() {
        return "BufferMediaTypeConfig(forwardDuration=" + 
        forwardDuration + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(forwardDuration);
    }

}
