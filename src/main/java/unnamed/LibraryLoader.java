/*
 * Loading this class runs ExtensionRegistry.initialize once, from its static initializer.
 */
package unnamed;

public final class LibraryLoader implements LibraryInit {
    static {
        ExtensionRegistry.initialize();
    }
}
