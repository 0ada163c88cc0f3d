/*
 * Marker interface extending ViewGroupInitializer without adding any methods.
 */
package unnamed;

public interface ExtendedCallback extends ViewGroupInitializer {
}
