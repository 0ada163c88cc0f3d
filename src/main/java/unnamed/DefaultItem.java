/*
 * Concrete, final BaseItem subclass with no members of its own.
 */
package unnamed;

public final class DefaultItem extends BaseItem {
}
