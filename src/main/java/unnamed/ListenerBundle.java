/*
 * Adds no members to BaseListener and gives its implementers a distinct type.
 */
package unnamed;

public interface ListenerBundle extends BaseListener {
}
