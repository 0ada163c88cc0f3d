/*
 * Parcelable holder for a single Intent, written as field 1 of a parcel section that v21.F opens
 * and v21.I closes.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable wrapper around an {@link Intent}.
 */
public final class IntentParcelable extends x2 {
    public static final Parcelable.Creator<IntentParcelable> CREATOR = new CreatorFactory(11);
    public final Intent intent;

    public IntentParcelable(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is what v21.I needs to close the section.
        int start = v21.F(dest, 20293);
        v21.y(dest, 1, this.intent, flags);
        v21.I(dest, start);
    }
}
