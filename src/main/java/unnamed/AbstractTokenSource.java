/*
 * Abstract source whose subclasses create or return a Token on request.
 */
package unnamed;

public abstract class AbstractTokenSource {
    public abstract Token provide();
}
