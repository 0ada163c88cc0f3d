package unnamed;

/**
 * Deterministic AEAD key scheme.
 */
public enum Aes256SivKeyType {
    AES256_SIV("AES256_SIV");

    private final String mDeterministicAeadKeyTemplateName;

    Aes256SivKeyType(String deterministicAeadKeyTemplateName) {
        this.mDeterministicAeadKeyTemplateName = deterministicAeadKeyTemplateName;
    }

    /**
     * Returns the key template of this scheme.
     */
    public KeyTemplateSpec getKeyTemplate() {
        // The template is looked up by name on every call, not held by the constant.
        return CacheFiles.templateFor(mDeterministicAeadKeyTemplateName);
    }
}
