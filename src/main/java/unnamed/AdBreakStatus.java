/*
 * Immutable value describing an ad break's position, duration, identifiers and skip time,
 * comparable by all five fields and writable to a Parcel. equals and hashCode read the same five
 * fields, so equal instances hash alike. writeToParcel writes the fields between beginObject and
 * finishObject, tagged with the numbers 2 to 6 in declaration order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** Ad break status. */
public final class AdBreakStatus extends AbstractBundleHolder {
  public static final TagLogger TAG = new TagLogger("AdBreakStatus", null);

  public final long positionMs;
  public final long durationMs;
  public final String breakId;
  public final String breakClipId;
  public final long whenSkippableMs;

  public static final Parcelable.Creator<AdBreakStatus> CREATOR =
          new SafeParcelCreator(8);

  public AdBreakStatus(
      final long positionMs,
      final long durationMs,
      final String breakId,
      final String breakClipId,
      final long whenSkippableMs) {
    this.positionMs = positionMs;
    this.durationMs = durationMs;
    this.breakId = breakId;
    this.breakClipId = breakClipId;
    this.whenSkippableMs = whenSkippableMs;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof AdBreakStatus)) {
      return false;
    }
    final AdBreakStatus that = (AdBreakStatus) o;
    return positionMs == that.positionMs
        && durationMs == that.durationMs
        && ObjectHelper.equal(breakId, that.breakId)
        && ObjectHelper.equal(breakClipId, that.breakClipId)
        && (whenSkippableMs == that.whenSkippableMs);
  }

  @Override
  public int hashCode() {
    // The longs are boxed into the array, so the hash follows their values, matching the == checks
    // in equals.
    return Arrays.hashCode(
        new Object[] {
          this.positionMs, this.durationMs, this.breakId, this.breakClipId, this.whenSkippableMs
        });
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // The offset returned here is passed to finishObject after the last field, so any added field
    // has to be written before that call.
    final int begin = ParcelWriter3.beginObject(out, 20293);
    ParcelWriter3.writeHeader(out, 2, 8);
    out.writeLong(this.positionMs);
    ParcelWriter3.writeHeader(out, 3, 8);
    out.writeLong(this.durationMs);
    ParcelWriter3.writeString(out, 4, this.breakId);
    ParcelWriter3.writeString(out, 5, this.breakClipId);
    ParcelWriter3.writeHeader(out, 6, 8);
    out.writeLong(this.whenSkippableMs);
    ParcelWriter3.finishObject(out, begin);
  }
}
