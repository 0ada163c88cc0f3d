/*
 * Parcelable that holds a single int. It is written as one field inside an object header that is
 * opened before the field and closed after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcelable extends AbstractBundleHolder {

    public final int value;
    public static final Parcelable.Creator<IntValueParcelable> CREATOR = new ParcelCreatorAdapter(29);

    public IntValueParcelable(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int token = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeaderField(dest, 2, 4);
        dest.writeInt(this.value);
        // finishHeader takes the token returned by beginObjectHeader, so all fields must be
        // written between these two calls.
        ParcelWriter.finishHeader(dest, token);
    }
}
