/*
 * Base for parcelable items identified by a fixed name, which toString returns unchanged.
 * describeContents reports 0, meaning no special contents such as file descriptors.
 */
package unnamed;

public abstract class NamedValue implements ParcelableItem {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
