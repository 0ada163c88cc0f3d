/*
 * ObservableBase subclass whose only addition is a public, raw-typed HashSet field named items.
 */
package unnamed;

import java.util.HashSet;

public final class ItemStore extends ObservableBase {
    public HashSet items;
}
