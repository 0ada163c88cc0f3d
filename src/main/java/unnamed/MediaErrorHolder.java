/*
 * Mutable holder for one Cast MediaError, null until assigned.
 */
package unnamed;

import com.google.android.gms.cast.MediaError;

public final class MediaErrorHolder {
    public MediaError error;

}
