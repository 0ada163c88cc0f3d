/*
 * A Parcelable holder of string lists, typed lists, a typed array, an int and a string; every
 * field is public and mutable, and the no-argument constructor leaves them all unset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentStateSnapshot implements Parcelable {
    public static final Parcelable.Creator<FragmentStateSnapshot> CREATOR = new IndexedCreator(16);
    public ArrayList savedStates;
    public int backStackIndex;
    public ArrayList fragmentStates;
    public ArrayList retainedWhos;
    public androidx.fragment.app.b[] backStackStates;
    public String primaryNavActiveWho;
    public ArrayList addedWhos;
    public ArrayList activeWhos;

    public FragmentStateSnapshot() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Parcel data carries no field tags, so whatever reads it back through CREATOR must read
        // these eight values in exactly this order with matching read calls.
        parcel.writeStringList(this.activeWhos);
        parcel.writeStringList(this.addedWhos);
        parcel.writeTypedArray(this.backStackStates, flags);
        parcel.writeInt(this.backStackIndex);
        parcel.writeString(this.primaryNavActiveWho);
        parcel.writeStringList(this.retainedWhos);
        parcel.writeTypedList(this.fragmentStates);
        parcel.writeTypedList(this.savedStates);
    }
}
