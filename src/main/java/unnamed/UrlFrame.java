/*
 * A Parcelable named value holding a description and a URL. The Parcel constructor reads name,
 * description and url in the order writeToParcel writes them, and equality and hashing cover all
 * three.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UrlFrame extends NamedValue {
    public static final Parcelable.Creator<UrlFrame> CREATOR = new TypedParcelCreator(12);
    public final String description;
    public final String url;

    public UrlFrame(Parcel parcel) {
        super(parcel.readString());
        this.description = parcel.readString();
        this.url = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UrlFrame.class != obj.getClass()) {
            return false;
        }
        UrlFrame urlFrame = (UrlFrame) obj;
        // name is dereferenced directly, so a null name throws here. description and url go
        // through Util.equal.
        return this.name.equals(urlFrame.name) && Util.equal(this.description, urlFrame.description) && Util.equal(this.url, urlFrame.url);
    }

    @Override
    public final int hashCode() {
        // Starts from 527 (17 × 31) mixed with name, then folds in description and then url with
        // multiplier 31, counting null as 0.
        int iHashCode = HashMixer.mix(527, 31, this.name);
        String str = this.description;
        int iHashCode2 = (iHashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.url;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // description is left out of the text form.
        return this.name + ": url=" + this.url;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.url);
    }

    public UrlFrame(String str, String str2, String str3) {
        super(str);
        this.description = str2;
        this.url = str3;
    }
}
