/*
 * CastResult that pairs a Status with a Cast MediaError, both fixed at construction and returned
 * unchanged; neither is checked, so either may be null.
 */
package unnamed;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

public final class MediaResult implements CastResult {

    public final Status status;
    public final MediaError mediaError;

    public MediaResult(Status status, MediaError mediaError) {
        super();
        this.status = status;
        this.mediaError = mediaError;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }


    @Override
    public final MediaError getMediaError() {
        return this.mediaError;
    }

}
