/*
 * Parcelable value holding one int delay. Equality, hashing and toString use only that field, and
 * a static CREATOR is supplied.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LicensingConfig implements Parcelable {
	public static final Creator<LicensingConfig> CREATOR;
	public final int delay;

	public LicensingConfig(int delay) {
		this.delay = delay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = true;
		// A reference to itself is equal. Another LicensingConfig is equal only when its delay
		// matches.
		if (this == other) {
			return true;
		} else if (!(other instanceof LicensingConfig)) {
			return false;
		} else {
			LicensingConfig that = (LicensingConfig) other;
			if (this.delay != that.delay) {
				result = false;
			}

			return result;
		}
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(this.delay);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("LicensingConfig(delay=");
		int delay = this.delay;
		// This yields text of the form LicensingConfig(delay=N), with the closing parenthesis
		// added by ConfigFlagUtil.appendAndClose.
		return ConfigFlagUtil.appendAndClose(builder, delay, ')');
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fails fast with NullPointerException on a null parcel. The delay is the only value
		// written.
		out.getClass();
		out.writeInt(this.delay);
	}

	static {
		// CREATOR is built as ParcelCreators with argument 0.
		ParcelCreators creators = new ParcelCreators(0);
		CREATOR = creators;
	}

}
