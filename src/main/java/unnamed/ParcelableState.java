/*
 * Saved view state that carries one extra Parcelable. The parcel constructor reads it after the
 * superclass fields and writeToParcel writes it after them, keeping the same order on both sides.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SavedState {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new IndexedParcelCreator(8);
    public Parcelable parcelable;

    public ParcelableState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // When no loader is given, the class loader of androidx.recyclerview.widget.f is used to
        // read it.
        parcelable = source.readParcelable(loader == null ? androidx.recyclerview.widget.f.class.getClassLoader() : loader);
    }

    public ParcelableState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.parcelable, 0);
    }
}
