/*
 * Saved view state that adds one checked flag, written as an int after the superclass state in the
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckedSavedState extends SavedState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR;
    public boolean checked;

    public CheckedSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckedSavedState.class.getClassLoader();
        }
        // Only the value 1 reads as checked, and any other int reads as false. The read follows
        // super so it matches the write order in writeToParcel.
        this.checked = (parcel.readInt() == 1);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt((int)(this.checked ? 1 : 0));
    }

    public CheckedSavedState(final Parcelable superState) {
        super(superState);
    }

    static {
        CREATOR = (Parcelable.Creator) new SavedStateCreator(7);
    }
}
