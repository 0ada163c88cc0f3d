/*
 * Parcelable pair of two strings with value equality over both fields. Instances are read back
 * through the CREATOR built by CreatorFactory(17), and writeToParcel stores the strings as fields
 * 1 and 2 inside a header-delimited block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class StringPair2 extends AbstractBundleHolder {
    public static final Parcelable.Creator<StringPair2> CREATOR = new CreatorFactory(17);
    public final String first;
    public final String second;

    public StringPair2(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair2)) {
            return false;
        }
        StringPair2 stringPair2 = (StringPair2) obj;
        // Both fields must match, which keeps equals consistent with hashCode, since hashCode
        // hashes the same two fields in the same order.
        return ObjectEquality.equal(this.first, stringPair2.first) && ObjectEquality.equal(this.second, stringPair2.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // endHeader needs the position returned here to close the block, so both string writes
        // must sit between these two calls.
        int beginHeader = ParcelWriter3.beginHeader(parcel, 20293);
        ParcelWriter3.writeString(parcel, 1, this.first);
        ParcelWriter3.writeString(parcel, 2, this.second);
        ParcelWriter3.endHeader(parcel, beginHeader);
    }
}
