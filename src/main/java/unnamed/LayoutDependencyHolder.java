/*
 * An empty final subclass of AbstractBaseModel that adds no members.
 */
package unnamed;

public final class LayoutDependencyHolder extends AbstractBaseModel {
}
