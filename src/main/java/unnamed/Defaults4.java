/*
 * Exposes the shared MapHolder instance as a default value for implementers.
 */
package unnamed;

public interface Defaults4 {
    MapHolder DEFAULT_VALUE = MapHolder.INSTANCE;
}
