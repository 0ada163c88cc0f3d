/*
 * Base class for Parcelable view state that wraps a parent state. EMPTY_STATE acts as a marker
 * meaning "no parent". The constructor that takes a parent stores null when given EMPTY_STATE, and
 * writeToParcel then writes null. Reading back from a Parcel turns that null into EMPTY_STATE
 * again, so a null parent survives the round trip.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
    public static final EmptySavedState EMPTY_STATE;
    public static final Parcelable.Creator<SavedState> CREATOR;
    public final Parcelable superState;

    static {
        EMPTY_STATE = new EmptySavedState();
        CREATOR = new SavedStateCreator(1);
    }

    public SavedState(Parcelable superState) {
        // A null parent is rejected. Callers with no parent state pass EMPTY_STATE instead.
        if (superState == null) {
            Checks.illegalArgument("superState must not be null");
            throw null;
        }
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcel in, ClassLoader loader) {
        Parcelable parcelable = in.readParcelable(loader);
        // A missing parcelable becomes EMPTY_STATE, so superState is never null on this path.
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
