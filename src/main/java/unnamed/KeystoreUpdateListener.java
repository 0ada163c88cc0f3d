/*
 * Receives updates when a keystore's file location or its password changes.
 */
package unnamed;

import android.net.Uri;

public interface KeystoreUpdateListener {
    void onKeystoreFileUpdated(Uri uri);

    void onKeystorePasswordUpdated(String password);
}
