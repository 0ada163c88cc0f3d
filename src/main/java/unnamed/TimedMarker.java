/*
 * Sub-interface of Marker that adds no members of its own and is used only as a type.
 */
package unnamed;

public interface TimedMarker extends Marker {
}
