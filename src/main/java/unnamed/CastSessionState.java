/*
 * Parcelable snapshot of a version, an enabled flag, an item list, a position, a label and a live
 * flag. The constructor copies the given items into its own list. writeToParcel writes each value
 * as a numbered field, 2 through 7, between beginObject and finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * Bundle State
 */
public final class CastSessionState extends AbstractBundleHolder {

    public static final Parcelable.Creator<CastSessionState> CREATOR = new ParcelCreator(22);
    public final ArrayList items = new ArrayList();
    public final int version;
    public final boolean enabled;
    public final int position;
    public final String label;
    public final boolean live;

    public CastSessionState(int version, boolean enabled, ArrayList items, int position, String label, boolean live) {
        super();
        this.version = version;
        this.enabled = enabled;
        // A null items argument leaves the list empty rather than null.
        if (items != null) {
            this.items.addAll(items);
        }

        this.position = position;
        this.label = label;
        this.live = live;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter3.beginObject(dest, 20293);
        // Ints and booleans each get an explicit header before their raw int, and booleans are
        // written as 1 or 0. The list and string writers take their field number directly.
        ParcelWriter3.writeHeader(dest, 2, 4);
        dest.writeInt(this.version);
        ParcelWriter3.writeHeader(dest, 3, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter3.writeTypedList(dest, 4, this.items);
        ParcelWriter3.writeHeader(dest, 5, 4);
        dest.writeInt(this.position);
        ParcelWriter3.writeString(dest, 6, this.label);
        ParcelWriter3.writeHeader(dest, 7, 4);
        dest.writeInt(this.live ? 1 : 0);
        ParcelWriter3.finishObject(dest, start);
    }
}
