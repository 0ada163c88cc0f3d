/*
 * Holds one ConfigObject, fixed at construction.
 */
package unnamed;

public final class ConfigObjectHolder {
    public final ConfigObject config;

    public ConfigObjectHolder(ConfigObject config) {
        this.config = config;
    }
}
