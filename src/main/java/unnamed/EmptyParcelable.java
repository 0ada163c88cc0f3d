/*
 * Pairs a no-op writeToParcel with a shared creator instance built from a generic creator class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that writes no data.
 */
public final class EmptyParcelable extends BaseParcelable {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new SwitchCreator(25);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
