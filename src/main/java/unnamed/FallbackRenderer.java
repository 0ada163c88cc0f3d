/*
 * Adds no members; all behaviour is inherited from AbstractBaseModel.
 */
package unnamed;

public final class FallbackRenderer extends AbstractBaseModel {
}
