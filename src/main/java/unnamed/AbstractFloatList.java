/*
 * Base type for random-access float lists that callers can extend by appending values.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends BaseList implements RandomAccess, ModifiableList {
    public abstract void addValue(float value);
}
