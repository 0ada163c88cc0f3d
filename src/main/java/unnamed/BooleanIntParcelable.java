/*
 * Holds an immutable boolean and int and writes them to a Parcel as fields 2 and 3 inside one
 * object header, the boolean as an int, 1 for true and 0 for false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final public class BooleanIntParcelable extends AbstractBundleHolder {
    public static final Parcelable.Creator<BooleanIntParcelable> CREATOR = new ParcelCreator(20);
    public final boolean flag;
    public final int count;

    public BooleanIntParcelable(int count, boolean flag) {
        this.flag = flag;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must go back to finishHeader once both fields are written.
        int header = ParcelWriter3.beginHeader(parcel, 20293);

        ParcelWriter3.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);

        ParcelWriter3.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.count);

        ParcelWriter3.finishHeader(parcel, header);
    }
}
