/*
 * Abstract subclass that adds no members of its own to CallbackStub.
 */
package unnamed;

public abstract class BaseCallbackStub extends CallbackStub {
}
