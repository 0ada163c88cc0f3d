/*
 * Declares what a DRM backend offers: opening, counting and closing sessions, building key
 * requests, applying key and provisioning responses, restoring and querying keys per session,
 * exposing settings, and accepting a MultiCallbackAdapter2 listener. It also decides whether a
 * MIME type with its init data needs a secure decoder. Several calls declare the platform's
 * NotProvisionedException, DeniedByServerException or ResourceBusyException.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DrmCrypto {
    KeyRequest createRequest(byte[] initData,
                             List schemes, int requestType, HashMap optionalParameters)
            throws NotProvisionedException;
    byte[] provideKeyResponse(byte[] scope, byte[] response)
            throws NotProvisionedException, DeniedByServerException;
    CryptoInfo getKeyRequest(byte[] keySetId);
    void provideProvisionResponse(byte[] response)
            throws DeniedByServerException;
    Map queryKeyStatus(byte[] sessionId);
    void closeSession(byte[] sessionId);
    /**
     * The default body ignores every event, so implementers need not override it.
     */
    default void dispatchEvent(byte[] sessionId,
                               DrmEvent event) {}
    void release();
    void restoreKeys(byte[] sessionId, byte[] keySetId);
    void setListener(MultiCallbackAdapter2 listener);
    byte[] openSession() throws NotProvisionedException, ResourceBusyException;
    DrmSettings getSettings();
    int getSessionCount();
    boolean requiresSecureDecoder(String mimeType, byte[] initData);
}
