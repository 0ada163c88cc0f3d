package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.GsonBuilder;

/**
 * One holder class for many callbacks: kind selects the behaviour, and each method casts value to
 * the type it needs, so a method called on an instance built for another kind fails with
 * ClassCastException.
 * The kinds the sign-in code does not use are in ContextHolder2Kinds (not in the build).
 */
public final class ContextHolder2 {
    // Selects which of the implemented behaviours this instance provides.
    public final int kind;
    public Object value;

    /**
     * Builds encrypted preferences in "tgcEncryptedPrefs" under an AES-256-GCM master key in
     * Android Keystore and stores them in value with kind 20. Any failure, checked or not, leaves
     * through rethrow.
     */
    public ContextHolder2(Context context) {
        try {
            kind = 20;
            // MasterKeys checks the spec (256-bit GCM, NoPadding) and makes the key under this
            // alias once.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
            String keystoreAlias = MasterKeys.getOrCreate(spec);
            // Names use deterministic AES-SIV, so a given name always encrypts to the same stored
            // key and lookups still work. Values use AES-GCM.
            value = EncryptedSharedPreferences.create("tgcEncryptedPrefs", keystoreAlias, context.getApplicationContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable thrown) {
            // The generic rethrow lets checked exceptions leave a constructor that declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * The date is formatted as month, day, year and 24-hour time, for example "MM dd, yyyy
     * HH:mm:ss". apply() writes asynchronously.
     */
    public void putFormattedDate(Object date, String key) {
        String formatted = new GsonBuilder().setDateFormat("MM dd, yyyy HH:mm:ss").create().toJson(date);
        SharedPreferences.Editor prefs = ((SharedPreferences) this.value).edit();
        prefs.putString(key, formatted);
        prefs.apply();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
