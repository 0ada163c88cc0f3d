/*
 * Lookup key built from a KeyVariant's text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class TextKey {
    public final String text;

    public TextKey(KeyVariant keyVariant) {
        this.text = keyVariant.text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextKey) {
                TextKey textKey = (TextKey) obj;
                // TextUtils.equals(null, null) is always true, so two keys match exactly when
                // their texts are equal.
                if (text.equals(textKey.text) && TextUtils.equals(null, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes text together with fixed constants, so equal texts always give equal hashes,
        // consistent with equals.
        return Objects.hash(text, 1, 0, 0, null);
    }
}
