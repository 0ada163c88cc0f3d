/*
 * Declares no members of its own; implementing it only makes a type a ModelInstance as well.
 */
package unnamed;

public interface MarkerInterface extends ModelInstance {
}
