/*
 * Holds one StoredConfig reference, fixed at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final StoredConfig config;

    public ConfigHolder(StoredConfig config) {
        this.config = config;
    }
}
