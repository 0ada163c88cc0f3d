/*
 * Holds a config payload, two flags, a limit and two int arrays, and writes them as one framed
 * object with tagged fields 1 to 6. beginObject returns the start position that finishObject needs
 * to close the frame, so every field write must sit between those two calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new IndexedCreator(26);
    public final ParcelPayload config;
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    public final int[] firstKeys;
    public final int limit;
    public final int[] secondKeys;

    public ParcelableConfig(ParcelPayload config, boolean firstEnabled, boolean secondEnabled, int[] firstKeys, int limit, int[] secondKeys) {
        this.config = config;
        this.firstEnabled = firstEnabled;
        this.secondEnabled = secondEnabled;
        this.firstKeys = firstKeys;
        this.limit = limit;
        this.secondKeys = secondKeys;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids identify each value within the object, so renumbering one changes the written
        // layout.
        int start = ParcelWriter3.beginObject(parcel, 20293);
        ParcelWriter3.writeParcelable(parcel, 1, this.config, i);
        // Each fixed-size field gets a header with its id and size 4, followed by the value as an
        // int; booleans are written as 1 for true and 0 for false.
        ParcelWriter3.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.firstEnabled ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondEnabled ? 1 : 0);
        ParcelWriter3.writeIntArray(parcel, 4, this.firstKeys);
        ParcelWriter3.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.limit);
        ParcelWriter3.writeIntArray(parcel, 6, this.secondKeys);
        ParcelWriter3.finishObject(parcel, start);
    }
}
