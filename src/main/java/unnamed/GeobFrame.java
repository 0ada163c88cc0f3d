/*
 * Holds the fields of a GEOB frame: MIME type, filename, description and raw bytes. It is
 * Parcelable, so the parcel constructor must read the fields in the order writeToParcel writes
 * them: three strings, then the byte array. Equality and hashing cover all four fields, comparing
 * the bytes by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class GeobFrame extends NamedValue {
    public static final Parcelable.Creator<GeobFrame> CREATOR = new ArrayCreator(18);
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    /**
     * Reads the parcel in the same order writeToParcel writes it; changing either side alone would
     * shift the fields.
     */
    public GeobFrame(Parcel in) {
        super("GEOB");
        String s = in.readString();
        int i = Util.SDK_INT;
        this.mimeType = s;
        this.filename = in.readString();
        this.description = in.readString();
        this.data = in.createByteArray();
    }

    public GeobFrame(String mimeType, String filename, String description, byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            GeobFrame frame = (GeobFrame) obj;
            // Arrays.equals compares the bytes by content, so two frames with equal but separate
            // arrays are equal.
            return Util.areEqual(this.mimeType, frame.mimeType) && Util.areEqual(this.filename, frame.filename) && Util.areEqual(this.description, frame.description) && Arrays.equals(this.data, frame.data);
        }
    }

    @Override
    public final int hashCode() {
        String str2 = this.mimeType;
        // Each null string adds 0, and the bytes hash by content, so equal frames give equal hash
        // codes as equals requires.
        int hashCode = (((str2 != null ? str2.hashCode() : 0) + 527) * 31) + (this.filename != null ? this.filename.hashCode() : 0);
        return (((hashCode * 31) + (this.description != null ? this.description.hashCode() : 0)) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        // The byte payload is left out, so large data does not swell log output.
        return this.name + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mimeType);
        dest.writeString(this.filename);
        dest.writeString(this.description);
        dest.writeByteArray(this.data);
    }
}
