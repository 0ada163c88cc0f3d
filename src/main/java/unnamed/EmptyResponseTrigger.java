/*
 * Empty subclass, so AbstractBaseModel alone defines its state and behaviour.
 */
package unnamed;

public final class EmptyResponseTrigger extends AbstractBaseModel {}
