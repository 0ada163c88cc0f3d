/*
 * Reports whether an error is the platform's media DRM reset exception.
 */
package unnamed;

import android.media.MediaDrmResetException;

public abstract class MediaDrmUtils {
    public static boolean isMediaDrmReset(Throwable error) {
        return error instanceof MediaDrmResetException;
    }
}
