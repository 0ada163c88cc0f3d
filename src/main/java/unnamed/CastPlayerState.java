/*
 * Parcelable value holding a list of category entries and two flags. Equality and hashing use only
 * the list and the autoplay flag. writeToParcel writes the three values as numbered fields 1 to 3
 * inside one object envelope.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class CastPlayerState extends AbstractBundleHolder {
    public static final Parcelable.Creator<CastPlayerState> CREATOR;
    public final ArrayList categories;
    public final boolean autoplay;
    public final boolean muted;

    static {
        new CastPlayerState(null, false, false);
        CREATOR = new ParcelCreator(19);
    }

    public CastPlayerState(ArrayList categories, boolean autoplay, boolean muted) {
        // A null list becomes an empty list, so categories is never null. Any other list is copied
        // into a new ArrayList.
        if (categories == null) {
            this.categories = new ArrayList(0);
        } else {
            this.categories = new ArrayList(categories);
        }

        this.autoplay = autoplay;
        this.muted = muted;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof CastPlayerState) {
            CastPlayerState thisState = (CastPlayerState) other;

            // Two states are equal when their category lists are equal and autoplay matches.
            // hashCode below hashes the same two values, which keeps the equals and hashCode pair
            // consistent.
            return ObjectEquality.equal(this.categories, thisState.categories) && ObjectEquality.equal(this.autoplay, thisState.autoplay);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.categories, this.autoplay});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter3.beginObject(parcel, 20293);
        ParcelWriter3.writeStringList(parcel, 1, new ArrayList(this.categories));
        // Each boolean is written as a field header followed by the int 1 for true or 0 for false.
        ParcelWriter3.writeHeader(parcel, 2, 4);
        parcel.writeInt(autoplay ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 3, 4);
        parcel.writeInt(muted ? 1 : 0);
        // Closes the envelope opened by beginObject, using the start value it returned, so the two
        // calls must always pair up.
        ParcelWriter3.finishObject(parcel, start);
    }
}
