/*
 * Parcelable result holding a list of items and an optional message; a non-null message selects
 * one Status constant and a null message the other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionsResult extends AbstractBundleHolder implements StatusResult {
    public static final Parcelable.Creator<SuggestionsResult> CREATOR = new CreatorFactory(3);
    public final List items;
    public final String message;

    public SuggestionsResult(ArrayList items, String message) {
        this.items = items;
        this.message = message;
    }

    @Override // unnamed.StatusResult
    public final Status getStatus() {
        return this.message != null ? Status.e : Status.g;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The two fields are written with ids 1 and 2 between the begin and finish calls, and
        // finish needs the position that begin returned.
        int headerPosition = ParcelWriter3.beginObjectHeader(parcel, 20293);
        ParcelWriter3.writeList(parcel, 1, this.items);
        ParcelWriter3.writeString(parcel, 2, this.message);
        ParcelWriter3.finishObjectHeader(parcel, headerPosition);
    }
}
