/*
 * Holds a list of Integers for a Parcel. writeToParcel writes the list as field 1 inside a header
 * block opened and closed with ParcelWriter3, and CREATOR, a ParcelCreator(3), rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableIntList extends AbstractBundleHolder {

    public final List values;

    public ParcelableIntList(ArrayList<Integer> values) {
        this.values = values;
    }
    /**
     * Uses only the first argument, and an empty call throws ArrayIndexOutOfBoundsException.
     */
    public static ParcelableIntList of(IntWrapper... values) {
        ArrayList<Integer> list = new ArrayList<>(1);
        list.add(values[0].value());
        return new ParcelableIntList(list);
    }

    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelCreator(3);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // endHeader needs the position returned here to close the block around field 1.
        int begin = ParcelWriter3.beginHeader(parcel, 20293);
        ParcelWriter3.writeIntegerList(parcel, 1, values);
        ParcelWriter3.endHeader(parcel, begin);
    }
}
