/*
 * An empty implementation of NoOp that adds no members or behavior.
 */
package unnamed;

public final class NoOpImpl implements NoOp {
}
