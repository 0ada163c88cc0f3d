/*
 * Adds no fields or behaviour and only gives AbstractBaseModel a separate concrete type.
 */
package unnamed;

public final class EmptyRequestTrigger extends AbstractBaseModel {}
