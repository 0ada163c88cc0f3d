/*
 * A final Marker implementation with no fields or methods of its own.
 */
package unnamed;

public final class EmptyMarkerImpl implements Marker {
}
