/*
 * A random-access List whose one extra method returns this same list type.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableRandomAccessList extends List, RandomAccess {

    ImmutableRandomAccessList subListFrom(int i);
}
