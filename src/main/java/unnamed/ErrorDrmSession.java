/*
 * Session object that only carries a DRM error. getError returns the exception given at
 * construction, acquire and release do nothing, and every other query returns a fixed value: null,
 * false, 1 or DrmConstants.DEFAULT_UUID.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import java.util.Map;
import java.util.UUID;

public final class ErrorDrmSession implements DrmSessionHandle {
    public final DrmSession$DrmSessionException error;

    public ErrorDrmSession(final DrmSession$DrmSessionException error) {
        this.error=error;
    }

    @Override
    public final DrmSession$DrmSessionException getError() {
        return this.error;
    }

    @Override
    public final void acquire(final SessionListener4 listener) {
    }

    @Override
    public final q92 getCryptoConfig() {
        // No crypto config exists for this session, and getSessionId and getKeyStatus return null
        // as well, so callers must handle null.
        return null;
    }

    @Override
    public final UUID getUuid() {
        return DrmConstants.DEFAULT_UUID;
    }

    @Override
    public final void release(final SessionListener4 listener) {
    }

    @Override
    public final boolean isRequiresSecureDecoder() {
        return false;
    }

    @Override
    public final byte[] getSessionId() {
        return null;
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final Map getKeyStatus() {
        return null;
    }

    @Override
    public final boolean hasSchemeData(final String mimeType) {
        return false;
    }
}
