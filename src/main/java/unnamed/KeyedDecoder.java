/*
 * Exposes its key source, supplies a shared default key and decodes by reading the value held in a
 * keyed input.
 */
package unnamed;

public final class KeyedDecoder extends DecoderBase {
    public final KeySource keySource;

    public KeyedDecoder(KeySource keySource) {
        this.keySource = keySource;
    }

    @Override
    public final KeySource getKeySource() {
        return this.keySource;
    }

    @Override
    public final DecodeInput getDefaultKey() {
        return DefaultKeys.DEFAULT_KEY;
    }

    @Override
    public final Object decode(DecodeInput decodeInput) {
        // Any input that is not a KeyedInput fails here with ClassCastException.
        KeyedInput keyedInput = (KeyedInput) decodeInput;
        return keyedInput.getValue();
    }
}
