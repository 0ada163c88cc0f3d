/*
 * Imitates the library's encrypted preferences over one ordinary preferences file: create builds
 * two Tink keysets kept in that same file, each name is encrypted deterministically with the file
 * name as associated data and Base64-encoded so a later lookup can re-encrypt the name and find
 * it, and each value is encrypted with its encrypted name as associated data. Values are stored as
 * a type letter and text, with string sets as a JSON array, not in the library's binary value
 * encoding.
 */
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for androidx.security:security-crypto (needs AndroidKeyStore), with the members the code
 * calls. Real encryption with Tink over ordinary SharedPreferences, as the real library does: names
 * with deterministic AES-SIV (so a name always maps to the same stored key), values with AES256-GCM
 * bound to their encrypted name. There is no AndroidKeyStore here, so the two keysets are kept in
 * plain preferences in the same file, not wrapped by a master key.
 */
public final class EncryptedSharedPreferences implements SharedPreferences {
    public enum PrefKeyEncryptionScheme { AES256_SIV }
    public enum PrefValueEncryptionScheme { AES256_GCM }

    private static final String KEY_KEYSET = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
    private static final String VALUE_KEYSET = "__androidx_security_crypto_encrypted_prefs_value_keyset__";

    private final String fileName;
    private final SharedPreferences prefs;
    private final DeterministicAead keyCipher;
    private final Aead valueCipher;

    private EncryptedSharedPreferences(String fileName, SharedPreferences prefs, DeterministicAead keyCipher, Aead valueCipher) {
        this.fileName = fileName;
        this.prefs = prefs;
        this.keyCipher = keyCipher;
        this.valueCipher = valueCipher;
    }

    /**
     * The masterKeyAlias argument is never read here.
     */
    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
            PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme)
            throws GeneralSecurityException, java.io.IOException {
        DeterministicAeadConfig.register();
        AeadConfig.register();
        DeterministicAead keyCipher = new AndroidKeysetManager.Builder().withKeyTemplate(KeyTemplates.get(keyScheme.name()))
                .withSharedPref(context, KEY_KEYSET, fileName).build().getKeysetHandle().getPrimitive(DeterministicAead.class);
        Aead valueCipher = new AndroidKeysetManager.Builder().withKeyTemplate(KeyTemplates.get(valueScheme.name()))
                .withSharedPref(context, VALUE_KEYSET, fileName).build().getKeysetHandle().getPrimitive(Aead.class);
        return new EncryptedSharedPreferences(fileName, context.getSharedPreferences(fileName, 0), keyCipher, valueCipher);
    }

    private String encryptKey(String key) {
        try {
            byte[] name = (key == null ? "__NULL__" : key).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(keyCipher.encryptDeterministically(name, fileName.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt key. " + e.getMessage(), e);
        }
    }

    private String decryptKey(String stored) throws GeneralSecurityException {
        byte[] name = keyCipher.decryptDeterministically(Base64.getDecoder().decode(stored), fileName.getBytes(StandardCharsets.UTF_8));
        return new String(name, StandardCharsets.UTF_8);
    }

    // A value is stored as one type letter and its text: S string, T string set, I, L, F, B.
    private Object decryptValue(String storedKey, String stored) {
        if (stored == null) return null;
        try {
            String plain = new String(valueCipher.decrypt(Base64.getDecoder().decode(stored), storedKey.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
            String text = plain.substring(1);
            switch (plain.charAt(0)) {
                case 'I': return Integer.valueOf(text);
                case 'L': return Long.valueOf(text);
                case 'F': return Float.valueOf(text);
                case 'B': return Boolean.valueOf(text);
                case 'T': {
                    JSONArray array = new JSONArray(text);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) set.add(array.getString(i));
                    return set;
                }
                default: return text;
            }
        } catch (GeneralSecurityException | JSONException e) {
            throw new SecurityException("Could not decrypt value. " + e.getMessage(), e);
        }
    }

    private Object get(String key) {
        String storedKey = encryptKey(key);
        return decryptValue(storedKey, prefs.getString(storedKey, null));
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().equals(KEY_KEYSET) || entry.getKey().equals(VALUE_KEYSET)) continue;
            try {
                all.put(decryptKey(entry.getKey()), decryptValue(entry.getKey(), (String) entry.getValue()));
            } catch (GeneralSecurityException e) {
                throw new SecurityException("Could not decrypt key. " + e.getMessage(), e);
            }
        }
        return all;
    }

    @Override public String getString(String key, String defValue) { Object v = get(key); return v instanceof String ? (String) v : defValue; }
    @SuppressWarnings("unchecked")
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { Object v = get(key); return v instanceof Set ? (Set<String>) v : defValues; }
    @Override public int getInt(String key, int defValue) { Object v = get(key); return v instanceof Integer ? (Integer) v : defValue; }
    @Override public long getLong(String key, long defValue) { Object v = get(key); return v instanceof Long ? (Long) v : defValue; }
    @Override public float getFloat(String key, float defValue) { Object v = get(key); return v instanceof Float ? (Float) v : defValue; }
    @Override public boolean getBoolean(String key, boolean defValue) { Object v = get(key); return v instanceof Boolean ? (Boolean) v : defValue; }
    /**
     * Unlike the library, which throws SecurityException when a caller passes one of the two
     * keyset names, this stub reserves no name and encrypts it like any other.
     */
    @Override public boolean contains(String key) { return prefs.contains(encryptKey(key)); }
    @Override public Editor edit() { return new EncryptedEditor(prefs.edit()); }
    // Listeners see the stored (encrypted) names.
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    private final class EncryptedEditor implements Editor {
        private final Editor editor;

        EncryptedEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor put(String key, char type, String text) {
            String storedKey = encryptKey(key);
            try {
                byte[] plain = (type + text).getBytes(StandardCharsets.UTF_8);
                editor.putString(storedKey, Base64.getEncoder().encodeToString(
                        valueCipher.encrypt(plain, storedKey.getBytes(StandardCharsets.UTF_8))));
            } catch (GeneralSecurityException e) {
                throw new SecurityException("Could not encrypt value. " + e.getMessage(), e);
            }
            return this;
        }

        @Override public Editor putString(String key, String value) { return value == null ? remove(key) : put(key, 'S', value); }
        @Override public Editor putStringSet(String key, Set<String> values) { return values == null ? remove(key) : put(key, 'T', new JSONArray(values).toString()); }
        @Override public Editor putInt(String key, int value) { return put(key, 'I', String.valueOf(value)); }
        @Override public Editor putLong(String key, long value) { return put(key, 'L', String.valueOf(value)); }
        @Override public Editor putFloat(String key, float value) { return put(key, 'F', String.valueOf(value)); }
        @Override public Editor putBoolean(String key, boolean value) { return put(key, 'B', String.valueOf(value)); }
        @Override public Editor remove(String key) { editor.remove(encryptKey(key)); return this; }

        // Clears the app's entries and keeps the keysets.
        @Override public Editor clear() {
            for (String storedKey : prefs.getAll().keySet()) {
                if (!storedKey.equals(KEY_KEYSET) && !storedKey.equals(VALUE_KEYSET)) editor.remove(storedKey);
            }
            return this;
        }

        @Override public boolean commit() { return editor.commit(); }
        @Override public void apply() { editor.apply(); }
    }
}
