/*
 * Marker interface that adds nothing to Disposable4.
 */
package unnamed;

public interface SessionListener extends Disposable4 {
}
