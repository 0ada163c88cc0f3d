package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Utility functions for working with {@link Parcel Parcels}.
 *
 */
public abstract class ParcelUtils {
  public static final int OBJECT_OR_BUNDLE_FLAG;

  static {
    OBJECT_OR_BUNDLE_FLAG = 0;
    ParcelUtils.class.getClassLoader();
  }

  /**
   * Reads an optional {@link Bundle} that is preceded by an int presence flag.
   *
   * @param in The parcel from which the bundle should be read.
   * @return The read bundle, or null if the flag is 0.
   */
  public static Parcelable readOptionalBundle(Parcel in) {
    int objectOrBundleFlag = in.readInt();
    // Flag 0 returns null and reads nothing more. Any non-zero flag is followed by a bundle.
    if (objectOrBundleFlag == 0) {
      return null;
    } else {
      return Bundle.CREATOR.createFromParcel(in);
    }
  }

}
