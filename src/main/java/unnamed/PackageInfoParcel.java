/*
 * Parcelable holder of a name, an integer code and a label, written in a header-framed layout
 * through ParcelWriter3 and rebuilt through a ParcelCreator built with 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PackageInfoParcel extends AbstractBundleHolder {
   public static final Parcelable.Creator<PackageInfoParcel> CREATOR = new ParcelCreator(6);
   public final int code;
   public final String label;
   public final String name;

   public PackageInfoParcel(String versionName, int versionCode, String defaultLabel) {
      this.name = versionName;
      this.code = versionCode;
      this.label = defaultLabel;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int headerPosition = ParcelWriter3.beginHeader(dest, 20293);
      ParcelWriter3.writeString(dest, 2, this.name);
      // The int goes out raw after a header for field 3 with length 4, so that id and size must
      // match the single writeInt below. The strings use ids 2 and 4.
      ParcelWriter3.writeFieldHeader(dest, 3, 4);
      dest.writeInt(this.code);
      ParcelWriter3.writeString(dest, 4, this.label);
      ParcelWriter3.endHeader(dest, headerPosition);
   }
}
