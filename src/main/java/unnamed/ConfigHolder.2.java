package unnamed;

/**
 * Holds one ConfigObject reference, which is final and set only in the constructor.
 */
public final class ConfigHolder {
    public final ConfigObject config;

    public ConfigHolder(ConfigObject config) {
        this.config = config;
    }
}
