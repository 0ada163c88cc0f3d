/*
 * Contract for a DRM session that exposes its scheme UUID, state, error, session id, key status,
 * crypto config and secure-decoder need, plus acquire and release calls that take a listener.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import java.util.Map;
import java.util.UUID;

public interface DrmSessionHandle {
   UUID getUuid();

   boolean isRequiresSecureDecoder();

   void acquire(SessionListener4 listener);

   Map getKeyStatus();

   void release(SessionListener4 listener);

   byte[] getSessionId();

   boolean hasSchemeData(String name);

   int getState();

   DrmSession$DrmSessionException getError();

   CryptoInfo getCryptoConfig();
}
