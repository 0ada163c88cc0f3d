/*
 * Declares a single transformation of a value within a semantics scope.
 */
package unnamed;

public interface Transformer2 {
    Object transform(SemanticsScope scope, Object value);
}
