package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Stand-in for security-crypto's MasterKeys (needs AndroidKeyStore), with the member the code calls.
 * There is no AndroidKeyStore here, so no master key is made: the alias is handed back and the
 * keysets of EncryptedSharedPreferences are kept in plain preferences.
 */
public final class MasterKeys {
    public static String getOrCreate(KeyGenParameterSpec spec) {
        return spec.getKeystoreAlias();
    }
}
