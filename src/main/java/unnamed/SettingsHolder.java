/*
 * Holds a shared ComponentFactory constant built with argument 23.
 */
package unnamed;

public interface SettingsHolder {
    public static final ComponentFactory SETTINGS = new ComponentFactory(23);
}
