/*
 * Parcelable holding a list of strings and a list of back-stack records, read and written in that
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentManagerState2 implements Parcelable {
    public final ArrayList names;

    public final ArrayList backStackRecords;

    public static final Parcelable.Creator<FragmentManagerState2> CREATOR =
            new TypedParcelCreator2(16);

    public FragmentManagerState2(Parcel in) {
        names = in.createStringArrayList();
        // Reading has to follow the order that writeToParcel uses: the string list first, then the
        // typed list.
        backStackRecords = in.createTypedArrayList(
                androidx.fragment.app.b.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(names);
        out.writeTypedList(backStackRecords);
    }
}
