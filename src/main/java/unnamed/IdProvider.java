/*
 * Combines ItemSource and ValueSource and adds a lookup returning a boxed Integer resource id.
 */
package unnamed;

public interface IdProvider extends ItemSource, ValueSource {
    Integer getResourceId();
}
