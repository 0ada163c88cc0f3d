/*
 * Wraps one Bundle for parceling; reading back uses the CREATOR that CreatorFactory builds with
 * code 19.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends AbstractBundleHolder {
  public static final Parcelable.Creator<BundleSavedState> CREATOR =
      new CreatorFactory(19);

  public final Bundle bundle;

  public BundleSavedState(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes the bundle as field 1 inside a header block.
    int start = ParcelWriter3.beginHeader(out, 20293);
    ParcelWriter3.writeBundle(out, 1, bundle);
    // endHeader needs the offset returned by beginHeader, so the bundle write must sit between the
    // two calls.
    ParcelWriter3.endHeader(out, start);
  }
}
