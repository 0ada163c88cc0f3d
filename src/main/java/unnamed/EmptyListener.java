/*
 * Listener implementation that adds no behavior of its own.
 */
package unnamed;

public final class EmptyListener implements Listener {
}
