/*
 * Holds a directory and store access, plus a shared default SettingsBuilder whose source is set to
 * DefaultSettings.INSTANCE once, at class load.
 */
package unnamed;

import java.io.File;

public final class StorageConfig {
    public File directory;
    public StoreAccess store;
    public static final SettingsBuilder DEFAULT_SETTINGS;

    static {
        SettingsBuilder builder = new SettingsBuilder();
        DefaultSettings source = DefaultSettings.INSTANCE;
        // Dereferences the source, so a null INSTANCE fails during class initialization.
        source.getClass();
        builder.source = source;
        DEFAULT_SETTINGS = builder;
    }
}
