/*
 * A final subclass of AbstractBaseModel that adds no members of its own.
 */
package unnamed;

public final class DefaultRequestHandler extends AbstractBaseModel {
}
