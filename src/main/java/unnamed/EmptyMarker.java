/*
 * Member-less marker type whose only role is to be a StateMarker.
 */
package unnamed;

public final class EmptyMarker implements StateMarker {

}
